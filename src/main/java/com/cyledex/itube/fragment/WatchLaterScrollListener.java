/*
 * Loads the next watch-later page when scrolling stops at the end of the list, and shows the
 * back-to-top button only while the user drags upward. loading records whether a touch scroll is
 * active, and position keeps the last first-visible row so the direction can be compared.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class WatchLaterScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    @Override
    public void onScrollStateChanged(android.widget.AbsListView view, int scrollState)
    {
        // 1 is the touch-scroll state; any other state clears loading.
        if(scrollState == 1)
            owner.loading = true;
        else
            owner.loading = false;
        String nextPageToken = owner.loader.getNextPageToken();
        // 0 is the idle state. A page is requested only when the last row is visible, no request
        // or edit is in progress, and a next-page token exists.
        if(owner.lastVisibleEnd == view.getCount() && scrollState == 0 && !owner.pageLoading && nextPageToken != null)
            owner.loadNextPage();
    }

    @Override
    public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        owner.lastVisibleEnd = firstVisibleItem + visibleItemCount;
        if(owner.loading)
        {
            // While dragging, moving down hides the button and moving up shows it; an unchanged
            // first row returns early.
            if(firstVisibleItem > owner.position)
                owner.actionButton.setVisibility(View.GONE);
            if(firstVisibleItem < owner.position)
                owner.actionButton.setVisibility(View.VISIBLE);
            if(firstVisibleItem == owner.position)
                return;
            owner.position = firstVisibleItem;
        }
        // At the very top, the button is always hidden.
        if(firstVisibleItem == 0)
            owner.actionButton.setVisibility(View.GONE);
    }

    WatchLaterScrollListener(WatchLaterFragment fragment)
    {
        owner = fragment;
    }

	 final WatchLaterFragment owner;
}
