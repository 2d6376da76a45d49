/*
 * Passes the history grid to the owner's resetGridScroll when the back-to-top button is clicked.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class BackToTopListener implements View.OnClickListener {

	final HistoryFragment owner;
	
	BackToTopListener(HistoryFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.resetGridScroll(owner.gridView);
	}

}
