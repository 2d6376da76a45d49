/*
 * Closes the watch-later screen by dismissing the edit dialog first and then popping the fragment
 * back stack.
 */
package com.cyledex.itube.fragment;

class CloseClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(android.view.View view)
    {
        owner.dismissEditDialog();
        owner.getFragmentManager().popBackStack();
    }

    CloseClickListener(WatchLaterFragment fragment)
    {
        owner = fragment;
    }

    final WatchLaterFragment owner;
}
