/*
 * Toggles select-all on the editable playlist's selection bar. If any row is unselected, it
 * selects every row; otherwise it clears the selection. In both cases it redraws the list and
 * updates the three button labels.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class SelectAllClickListener3 implements OnClickListener {
	final EditablePlaylistFragment fragment;

	SelectAllClickListener3(EditablePlaylistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// True when at least one row is still unselected.
		boolean status = !fragment.adapter.areAllSelected();
		if (status) {
			fragment.adapter.selectAll();
			fragment.adapter.notifyDataSetChanged();
			MainActivity.dialog.selectAllButton.setText(fragment.getResources().getString(
					R.string.noselectall));
			// Counts come from adapter.getCount(), so with 12 rows both buttons show (12).
			MainActivity.dialog.deleteButton.setText(fragment.getString(R.string.delete)
					+ "(" + fragment.adapter.getCount() + ")");
			MainActivity.dialog.addToButton.setText(fragment.getString(R.string.addto)
					+ "(" + fragment.adapter.getCount() + ")");
		} else {
			MainActivity.dialog.selectAllButton.setText(fragment.getResources().getString(
					R.string.selectall));
			// After clearing, both counts read (0) and the button offers select-all again.
			fragment.adapter.deselectAll();
			fragment.adapter.notifyDataSetChanged();
			MainActivity.dialog.deleteButton.setText(fragment.getString(R.string.delete)
					+ "(" + 0 + ")");
			MainActivity.dialog.addToButton.setText(fragment.getString(R.string.addto)
					+ "(" + 0 + ")");
		}
	}
}
