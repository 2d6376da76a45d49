/*
 * Watches scrolling of the watch-later grid for two jobs. It loads the next playlist page when
 * scrolling stops at the end, and it hides or shows the back-to-top button by scroll direction.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
    final WatchLaterFragment fragment;

    GridScrollListener(WatchLaterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // busy is true only while a finger drags the grid; flinging and idle clear it, so the
        // direction tracking in onScroll runs only during a drag.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            fragment.busy = true;
        } else {
            fragment.busy = false;
        }

        String nextPageToken = fragment.videoLoader.getNextPageToken();
        // Example: firstVisibleItem 14 plus 6 visible items gives scrollEnd 20. With 20 items,
        // going idle with no fetch pending and a next-page token present requests another page.
        if (fragment.scrollEnd == view.getCount()
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !fragment.loading && nextPageToken != null) {
            fragment.loadMoreVideos();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fragment.scrollEnd = firstVisibleItem + visibleItemCount;

        if (fragment.busy) {
            // currentMode holds the first visible position from the previous drag step; a larger
            // value now means the list moved down.
            if (firstVisibleItem > fragment.currentMode) {
                // 向下滚动
                fragment.actionButton.setVisibility(View.GONE);
            } else if (firstVisibleItem < fragment.currentMode) {
                // 向上滚动
                fragment.actionButton.setVisibility(View.VISIBLE);
            }
            // An unchanged position returns here, which also skips the top check below.
            if (firstVisibleItem == fragment.currentMode) {
                return;
            }
            fragment.currentMode = firstVisibleItem;
        }
        if (firstVisibleItem == 0) {
            // Top
            fragment.actionButton.setVisibility(View.GONE);
        }
    }
}
