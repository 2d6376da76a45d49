/*
 * Edit button handler for the history list: passes the adapter's current multi-select state to
 * setEditMode, then redraws the rows.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class ToggleSelectionClickListener implements View.OnClickListener {
	final HistoryFragment fragment;

	ToggleSelectionClickListener(HistoryFragment fragment) {
		this.fragment = fragment;
		return;
	}

	@Override
	public void onClick(View v) {
		this.fragment.setEditMode(this.fragment.adapter.isMultiSelectMode());
		this.fragment.adapter.notifyDataSetChanged();
		return;
	}
}
