/*
 * Edit/cancel toggle for the uploads screen. Entering multi-select mode opens a SelectionBar,
 * stores it in the static MainActivity.dialog and wires its add, delete and select-all buttons to
 * listeners that reach back to the fragment through this object. Leaving the mode dismisses that
 * bar. Either way the list is redrawn so the rows reflect the new mode.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.SelectionBar;

class EditToggleClickListener2 implements View.OnClickListener {
	final UploadsFragment owner;

	EditToggleClickListener2(UploadsFragment owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		// The mode is flipped first, so the check below reads the new state.
		this.owner.adapter.setMultiSelectMode(!this.owner.adapter.isMultiSelectMode());
		if(this.owner.adapter.isMultiSelectMode()) {
			// Setting pageLoading here also stops page loading while editing.
			this.owner.pageLoading = true;
			this.owner.rightText.setText(R.string.cancel);
			// One bar lives in the static field at a time, and the item-click and select-all
			// listeners update its labels with counts.
			MainActivity.dialog = new SelectionBar(this.owner.getActivity(), true, this.owner.rootView);
			MainActivity.dialog.addToButton.setOnClickListener(new AddSelectedClickListener(this));
			MainActivity.dialog.deleteButton.setOnClickListener(new DeleteClickListener5(this));
			MainActivity.dialog.selectAllButton.setOnClickListener(new SelectAllToggleListener2(this));
		} else {
			this.owner.pageLoading = false;
			MainActivity.dialog.dismiss();
			this.owner.rightText.setText(R.string.edit);
		}

		this.owner.adapter.notifyDataSetChanged();
	}
}
