/*
 * Scroll listener for the uploads list. It requests the next page when scrolling stops with the
 * last row visible. It shows the back-to-top button only during finger-dragged scrolling toward
 * the top, and hides it when moving down or at the first row.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.AbsListView;

class UploadsScrollListener implements AbsListView.OnScrollListener {
	final UploadsFragment owner;

	UploadsScrollListener(UploadsFragment owner) {
		this.owner = owner;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

	    // loading and position live on the fragment; loading is true only during a finger drag.
	    if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
	        owner.loading = true ;
	    }else{
	        owner.loading = false ;
	    }
		String nextPageToken = this.owner.videoApi.getNextPageToken();
		// A page loads when the last row is visible, the state is 0 (SCROLL_STATE_IDLE), no
		// request is pending and the API still has a page token. For example, first row 10 plus 8
		// visible gives 18, which matches a count of 18.
		if(this.owner.lastVisibleIndex == view.getCount() && scrollState == 0 && !this.owner.pageLoading && nextPageToken != null) {
			this.owner.loadMore();
		}

	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.owner.lastVisibleIndex = firstVisibleItem + visibleItemCount;
		
		if(this.owner.loading){
		if(firstVisibleItem > owner.position) {
		    owner.actionButton.setVisibility(View.GONE);
		}

		if(firstVisibleItem < owner.position) {
		    owner.actionButton.setVisibility(View.VISIBLE);
		}

		// An unchanged first row returns early, which also skips the top-of-list hide below.
		if(firstVisibleItem == owner.position) {
		    return;
		}

		owner.position = firstVisibleItem;
		}

		if(firstVisibleItem == 0) {
		    owner.actionButton.setVisibility(View.GONE);
		}

	}
}
