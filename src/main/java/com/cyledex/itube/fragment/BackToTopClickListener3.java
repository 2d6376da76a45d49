/*
 * Scrolls the watch-later list back to its top through the fragment's scrollToTop when the
 * back-to-top button is tapped.
 */
package com.cyledex.itube.fragment;

class BackToTopClickListener3
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(android.view.View view)
    {
        owner.scrollToTop(owner.listView);
    }

    BackToTopClickListener3(WatchLaterFragment fragment)
    {
        owner = fragment;
    }

	 final WatchLaterFragment owner;
}
