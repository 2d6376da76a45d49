package com.cyledex.itube.fragment;

import android.view.View;

/**
 * Loads the next page at the bottom and shows the back-to-top button while the user scrolls
 * upward.
 */
class WatchLaterScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    @Override
    public void onScrollStateChanged(android.widget.AbsListView abslistview, int i)
    {
        // State 1 is touch scrolling; the flag tells onScroll the user is dragging.
        if(i == 1)
            owner.loading = true;
        else
            owner.loading = false;
        String s = owner.loader.getNextPageToken();
        // Loads only when the list has come to rest at the end, no load is running and more pages
        // remain.
        if(owner.lastVisibleEnd == abslistview.getCount() && i == 0 && !owner.pageLoading && s != null)
            owner.loadNextPage();
    }

    @Override
    public void onScroll(android.widget.AbsListView abslistview, int i, int j, int k)
    {
        owner.lastVisibleEnd = i + j;
        if(owner.loading)
        {
            // Scrolling down hides the button and scrolling up shows it; an unchanged first row
            // changes nothing.
            if(i > owner.position)
                owner.actionButton.setVisibility(View.GONE);
            if(i < owner.position)
                owner.actionButton.setVisibility(View.VISIBLE);
            if(i == owner.position)
                return;
            owner.position = i;
        }
        // The button is always hidden at the very top.
        if(i == 0)
            owner.actionButton.setVisibility(View.GONE);
    }

    WatchLaterScrollListener(WatchLaterFragment watchlaterfragment)
    {
        owner = watchlaterfragment;
    }

	 final WatchLaterFragment owner;
}
