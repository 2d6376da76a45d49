/*
 * Receiver that the uploads fragment registers for the close-edit-dialog action. It dismisses the
 * shared selection bar if present, leaves multi-select mode, redraws the list and sets the right
 * header text back to the edit label.
 */
package com.cyledex.itube.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class UploadsEditDialogReceiver extends BroadcastReceiver{
	final UploadsFragment owner;

	UploadsEditDialogReceiver(UploadsFragment owner) {
		this.owner = owner;
	}

	public void onReceive(Context context, Intent intent) {
		if("clse edit dialog!".equals(intent.getAction())) {
			if(MainActivity.dialog != null) {
			MainActivity.dialog.dismiss();
			}
			this.owner.adapter.setMultiSelectMode(false);
			this.owner.adapter.notifyDataSetChanged();
			this.owner.rightText.setText(R.string.edit);
		}

	}
}
