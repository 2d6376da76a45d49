package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.AbsListView;

/**
 * Tracks touch scrolling to toggle the back-to-top button and to request the next page once the
 * list rests at its end.
 */
class PlaylistScrollListener implements AbsListView.OnScrollListener {
    final HistoryFragment owner;

    PlaylistScrollListener(HistoryFragment historyFragment) {
        owner = historyFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // State 1 is SCROLL_STATE_TOUCH_SCROLL; only a finger drag sets dragging, and a fling or
        // idle clears it.
        if (scrollState == 1) {
            owner.dragging = true;
        } else {
            owner.dragging = false;
        }

        // Loads more only when idle (state 0), outside edit mode, with no page loading and with
        // totalLoaded still below totalCount; offset rises by one per page.
        if (owner.lastVisibleIndex + 1 == absListView.getCount() && scrollState == 0 && !owner.editing && !owner.loading && owner.totalLoaded < owner.totalCount) {
            owner.offset = 1 + owner.offset;
            owner.loadNextPage();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last visible row, e.g. first 10 with 5 visible gives 14.
        owner.lastVisibleIndex = (firstVisibleItem + visibleItemCount) - 1;

        // Comparing against the previous first row tells the scroll direction: down hides the
        // button, up shows it.
        if (owner.dragging) {
            if (firstVisibleItem > owner.previousFirstVisible) {
                owner.backToTopButton.setVisibility(View.GONE);
            }

            if (firstVisibleItem < owner.previousFirstVisible) {
                owner.backToTopButton.setVisibility(View.VISIBLE);
            }

            if (firstVisibleItem != owner.previousFirstVisible) {
                owner.previousFirstVisible = firstVisibleItem;
            } else {
                // First row unchanged, so the top-of-list check below is skipped as well.
                return;
            }
        }

        if (firstVisibleItem == 0) {
            owner.backToTopButton.setVisibility(View.GONE);
        }
    }
}
