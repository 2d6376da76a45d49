/*
 * Confirm button of the clear-history dialog: it empties the stored history, then the in-memory
 * list, then redraws the grid with no items.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.DialogInterface;

class ClearConfirmListener implements DialogInterface.OnClickListener {
	final HistoryFragment owner;
	ClearConfirmListener(HistoryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		owner.historyService.clearHistory();
		owner.videos.clear();
		owner.adapter.notifyDataSetChanged();

	}

}
