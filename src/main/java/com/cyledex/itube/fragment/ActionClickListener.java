/*
 * Scrolls the owning search fragment's playlist list back to its top whenever the bound view is
 * clicked.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class ActionClickListener implements OnClickListener {
	final SearchFragment owner;

	ActionClickListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.scrollToTop(owner.playlistListView);
	}

}
