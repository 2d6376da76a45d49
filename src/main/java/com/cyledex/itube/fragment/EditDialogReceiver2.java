/*
 * Broadcast receiver for the category detail screen. On the close-edit-dialog action it dismisses
 * the shared selection bar if one exists, turns off multi-select in the grid, redraws the grid and
 * restores the default header.
 */
package com.cyledex.itube.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvatix.component.MainActivity;

class EditDialogReceiver2 extends BroadcastReceiver{
	final CategoryDetailFragment owner;

	EditDialogReceiver2(CategoryDetailFragment owner) {
		this.owner = owner;
	}

	public void onReceive(Context context, Intent intent) {
		if("clse edit dialog!".equals(intent.getAction())) {
			// MainActivity.dialog is a static shared across screens and may be null, hence the
			// check.
			if(MainActivity.dialog!=null) {
			MainActivity.dialog.dismiss();
			}
			this.owner.gridAdapter.setMultiSelectMode(false);
			this.owner.gridAdapter.notifyDataSetChanged();
			this.owner.showDefaultHeader();
		}

	}
}
