/*
 * Toggles select-all on the video adapter of the fragment reached through
 * EditToggleClickListener3, and updates the labels on the shared selection bar.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class SelectAllClickListener4 implements View.OnClickListener {

	final EditToggleClickListener3 owner;
	
	SelectAllClickListener4(EditToggleClickListener3 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// The branch follows the adapter's areAllSelected, not the button text. Selecting all puts
		// the adapter's count into the delete and add labels, so 12 rows give "(12)" after each.
		// Deselecting puts "(0)".
		if (!owner.owner.videoAdapter.areAllSelected()) {
			owner.owner.videoAdapter.selectAll();
			owner.owner.videoAdapter.notifyDataSetChanged();
			MainActivity.dialog.selectAllButton.setText(owner.owner.getResources().getString(R.string.noselectall));
			MainActivity.dialog.deleteButton.setText(owner.owner.getString(R.string.delete) + "(" + owner.owner.videoAdapter.getCount() + ")");
			MainActivity.dialog.addToButton.setText(owner.owner.getString(R.string.addto) + "(" + owner.owner.videoAdapter.getCount() + ")");
		} else {
			MainActivity.dialog.selectAllButton.setText(owner.owner.getResources().getString(R.string.selectall));
			owner.owner.videoAdapter.deselectAll();
			owner.owner.videoAdapter.notifyDataSetChanged();
			MainActivity.dialog.deleteButton.setText(owner.owner.getString(R.string.delete) + "(" + 0 + ")");
			MainActivity.dialog.addToButton.setText(owner.owner.getString(R.string.addto) + "(" + 0 + ")");
		}
	}
}
