/*
 * Toggles between selecting every video in the history grid and clearing the selection, and
 * updates the select-all label and the counts on the delete and add-to buttons to match.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class SelectAllListener implements View.OnClickListener {
	final HistoryFragment owner;
	
	SelectAllListener(HistoryFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {

		if (!owner.adapter.areAllSelected()) {
			owner.adapter.selectAll();
			owner.adapter.notifyDataSetChanged();
			MainActivity.dialog.selectAllButton.setText(owner.getResources().getString(R.string.noselectall));
			// After select-all, the count shown is the adapter's item count, so 12 loaded videos
			// give the delete label followed by (12); clearing the selection shows (0).
			MainActivity.dialog.deleteButton.setText(owner.getString(R.string.delete) + "(" + owner.adapter.getCount() + ")");
			MainActivity.dialog.addToButton.setText(owner.getString(R.string.addto) + "(" + owner.adapter.getCount() + ")");
		} else {
			MainActivity.dialog.selectAllButton.setText(owner.getResources().getString(R.string.selectall));
			owner.adapter.deselectAll();
			owner.adapter.notifyDataSetChanged();
			MainActivity.dialog.deleteButton.setText(owner.getString(R.string.delete) + "(" + 0 + ")");
			MainActivity.dialog.addToButton.setText(owner.getString(R.string.addto) + "(" + 0 + ")");
		}
	}

}
