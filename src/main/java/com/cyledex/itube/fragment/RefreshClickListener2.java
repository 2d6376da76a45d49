/*
 * Restarts the owning search fragment's search on click, whichever view was clicked.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class RefreshClickListener2 implements OnClickListener {
	final SearchFragment owner;

	RefreshClickListener2(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.restartSearch();
	}

}
