/*
 * Select-all button of the selection bar, working as a toggle: if any row is unselected it selects
 * every row, otherwise it clears them all, and in both cases it relabels the bar's three buttons
 * to match.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class SelectAllClickListener implements View.OnClickListener {
	final EditToggleClickListener owner;

	SelectAllClickListener(EditToggleClickListener listener) {
		owner = listener;
	}

	@Override
	public void onClick(View view) {
		if (!owner.owner.adapter.areAllSelected()) {
			owner.owner.adapter.selectAll();
			owner.owner.adapter.notifyDataSetChanged();
			MainActivity.dialog.selectAllButton.setText(owner.owner
					.getResources().getString(R.string.noselectall));
			// The counts use getCount, the adapter's total, because every row is now selected;
			// with 5 favorites both the delete and add-to labels end in (5).
			MainActivity.dialog.deleteButton.setText(owner.owner
					.getString(R.string.delete)
					+ "("
					+ owner.owner.adapter.getCount() + ")");
			MainActivity.dialog.addToButton.setText(owner.owner
					.getString(R.string.addto)
					+ "(" + owner.owner.adapter.getCount() + ")");
			return;
		}
		MainActivity.dialog.selectAllButton.setText(owner.owner
				.getResources().getString(R.string.selectall));
		owner.owner.adapter.deselectAll();
		owner.owner.adapter.notifyDataSetChanged();
		// After deselecting, both counts are shown as (0).
		MainActivity.dialog.deleteButton.setText(owner.owner
				.getString(R.string.delete)
				+ "(" + 0 + ")");
		MainActivity.dialog.addToButton.setText(owner.owner
				.getString(R.string.addto)
				+ "(" + 0 + ")");
	}
}
