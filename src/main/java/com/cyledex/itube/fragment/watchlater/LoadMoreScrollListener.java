/*
 * Drives paging and the back-to-top button from grid scrolling, sharing lastVisibleItem, busy and
 * currentMode with the fragment.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * Loads the next page at the end of the grid and toggles the back-to-top button.
 */
class LoadMoreScrollListener implements OnScrollListener {
	LoadMoreScrollListener(WatchLaterFragment2 fragment) {
    	owner = fragment;
    	
	}

	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			owner.busy = true;
		} else {
			owner.busy = false;
		}
		String nextPageToken =owner.videoApi.getNextPageToken();
		// Example: 20 rows with first visible row 14 and 6 rows showing gives lastVisibleItem 20,
		// equal to the count, so an idle stop there loads more unless loadingMore is set or no
		// page token remains.
		if (owner.lastVisibleItem == view.getCount() && scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& !owner.loadingMore && nextPageToken != null) {
			owner.loadNextPage();
		}
	}

	@Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		owner.lastVisibleItem = firstVisibleItem + visibleItemCount;
		if (owner.busy) {
			// currentMode holds the previous first visible row while dragging; a larger first row
			// hides the button, a smaller one shows it.
			if (firstVisibleItem > owner.currentMode) {
				owner.actionButton.setVisibility(View.GONE);
			}
			if (firstVisibleItem < owner.currentMode) {
				owner.actionButton.setVisibility(View.VISIBLE);
			}
			if (firstVisibleItem == owner.currentMode) {
				return;
			}
			owner.currentMode = firstVisibleItem;
		}
		if (firstVisibleItem == 0) {
			owner.actionButton.setVisibility(View.GONE);
		}
	}

	final WatchLaterFragment2 owner;
}
