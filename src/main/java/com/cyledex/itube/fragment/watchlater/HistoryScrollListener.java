/*
 * Watches the history grid so that it loads the next page at the end and shows the back-to-top
 * button only while the user drags upward.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AbsListView;

class HistoryScrollListener implements AbsListView.OnScrollListener {
	
	final HistoryFragment owner;
	
	HistoryScrollListener(HistoryFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a finger drag counts as scrolling; a fling or the idle state clears the flag.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			owner.scrolling = true;
							} else {
									owner.scrolling = false;
								}
				// Loads the next page when the last visible position equals the item count, the
				// grid is at rest, no load or edit is active, and loadedCount is below totalCount.
				if (owner.lastVisibleItem == view.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && owner.editing == false) {
						if (owner.loadedCount < owner.totalCount) {
								owner.page += 1;
								owner.loadPage();
							}
					}
			}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// One past the last visible index, so it equals the item count when the end is on
			// screen.
			owner.lastVisibleItem = firstVisibleItem + visibleItemCount;
			if (owner.scrolling) {
						if (firstVisibleItem > owner.lastFirstVisible) {
					owner.backToTopButton.setVisibility(View.GONE);
						}
						if (firstVisibleItem < owner.lastFirstVisible) {
						owner.backToTopButton.setVisibility(View.VISIBLE);
						}
						if (firstVisibleItem == owner.lastFirstVisible) {
								return;
							}
						owner.lastFirstVisible = firstVisibleItem;
					}
			// Reaching position 0 hides the button, unless the drag branch above already returned
			// because the position had not changed.
			if (firstVisibleItem == 0) {
							owner.backToTopButton.setVisibility(View.GONE);
							return;
					}
		}
}
