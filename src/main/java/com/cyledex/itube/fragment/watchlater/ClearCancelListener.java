/*
 * Cancel button of the clear-history confirmation; it runs no code, so stored history and the grid
 * stay as they were.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.DialogInterface;

class ClearCancelListener implements DialogInterface.OnClickListener {
	final HistoryFragment owner;
	
	ClearCancelListener(HistoryFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
