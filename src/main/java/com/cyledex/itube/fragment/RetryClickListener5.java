/*
 * Reloads the watch-later list from its first page through refresh when the load-failed view is
 * tapped.
 */
package com.cyledex.itube.fragment;

class RetryClickListener5
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(android.view.View view)
    {
        owner.refresh();
    }

    RetryClickListener5(WatchLaterFragment fragment)
    {
        owner = fragment;
    }
    
	final WatchLaterFragment owner;
}
