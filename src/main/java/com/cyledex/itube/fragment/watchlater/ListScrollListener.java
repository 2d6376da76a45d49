/*
 * Drives paging and the back-to-top button for the uploads grid. onScroll records where the
 * visible range ends and, while the user drags, hides or shows the button by scroll direction,
 * keeping the last first-visible position in currentMode. onScrollStateChanged requests the next
 * page when scrolling stops at the bottom and no load is running.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

    final UploadsFragment fragment;

    ListScrollListener(UploadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            fragment.busy = true;
        } else {
            fragment.busy = false;
        }


        String nextTk = fragment.youtubeRequests.getNextPageToken();
        // Example: with 40 items, 32 as the first visible and 8 visible, lastVisibleEnd is 40, so
        // the next page is requested once the scroll goes idle.
        if (fragment.lastVisibleEnd == view.getCount() && scrollState == SCROLL_STATE_IDLE) {
            // A null token, or a load or edit mode in progress, prevents the request.
            if (!fragment.loading && null != nextTk) {
                fragment.startLoading();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        fragment.lastVisibleEnd = firstVisibleItem + visibleItemCount;
        if (fragment.busy) {

            // Moving down past the stored position hides the button, and moving back up shows it
            // again.
            if (firstVisibleItem > fragment.currentMode) {
                fragment.actionButton.setVisibility(View.GONE);
            }
            if (firstVisibleItem < fragment.currentMode) {
                fragment.actionButton.setVisibility(View.VISIBLE);
            }

            // An unchanged position returns early, which also skips the top-of-list check below.
            if (firstVisibleItem == fragment.currentMode) {
                return;
            }

            fragment.currentMode = firstVisibleItem;
        }


        // At the very first item the button is hidden, even when the user is not dragging.
        if (firstVisibleItem == 0) {
            fragment.actionButton.setVisibility(View.GONE);
        }
    }
}
