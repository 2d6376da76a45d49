/*
 * Loads more favorites when the list settles at its bottom. While the user drags, it shows or
 * hides the back-to-top button according to scroll direction.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.AbsListView;

class FavoritesScrollListener implements AbsListView.OnScrollListener {

    private final FavoritesFragment fragment;

    FavoritesScrollListener(FavoritesFragment favoritesFragment) {
        fragment = favoritesFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            // loading marks an active finger drag; onScroll uses it for the button logic.
            fragment.loading = true;
        } else {
            fragment.loading = false;
        }
        String nextPageToken = fragment.videoSearchApi.getNextPageToken();

        // Example: with 20 rows, first visible row 14 and 6 rows visible, lastVisibleEnd is 20. An
        // idle stop there fetches the next page if no fetch is running and a token exists.
        if (fragment.lastVisibleEnd == view.getCount()
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !fragment.isLoading && nextPageToken != null) {
            fragment.startLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        fragment.lastVisibleEnd = firstVisibleItem + visibleItemCount;
        if (fragment.loading) {

            if (firstVisibleItem > fragment.position) {
                fragment.actionButton.setVisibility(View.GONE);
            }

            if (firstVisibleItem < fragment.position) {
                fragment.actionButton.setVisibility(View.VISIBLE);
            }
            // On the same row as before, skip storing the position and the top check below.
            if (firstVisibleItem == fragment.position)

                return;
            fragment.position = firstVisibleItem;
        }

        if (firstVisibleItem == 0) {
            fragment.actionButton.setVisibility(View.GONE);
        }

    }
}
