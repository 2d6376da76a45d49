/*
 * Edit button of the favorites screen: it flips the adapter's multi-select mode and either builds
 * or dismisses the SelectionBar held in the static MainActivity.dialog. The add-to, delete,
 * select-all and row-tap listeners all read that static field, so it has to be set whenever
 * multi-select mode is on.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.SelectionBar;

class EditToggleClickListener implements View.OnClickListener {
	final FavoritesFragment owner;

	EditToggleClickListener(FavoritesFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.adapter
				.setMultiSelectMode(!owner.adapter.isMultiSelectMode());
		if (!owner.adapter.isMultiSelectMode()) {
			owner.isLoading = false;
			MainActivity.dialog.dismiss();
			owner.editButton.setText(R.string.edit);
		} else {
			owner.isLoading = true;
			owner.editButton.setText(R.string.cancel);
			MainActivity.dialog = new SelectionBar(owner.getActivity(), true,
					owner.rootView);
			MainActivity.dialog.addToButton
					.setOnClickListener(new AddToClickListener(this));
			MainActivity.dialog.deleteButton
					.setOnClickListener(new DeleteClickListener(this));
			MainActivity.dialog.selectAllButton
					.setOnClickListener(new SelectAllClickListener(this));
		}
		// Redraws the rows so they match the new mode.
		owner.adapter.notifyDataSetChanged();
	}
}
