/*
 * Receives the close-edit broadcast for EditablePlaylistFragment and returns it to normal viewing.
 * The shared selection bar is dismissed if present, multi-select is turned off, the list is
 * redrawn and the right label goes back to edit.
 */
package com.cyledex.itube.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class EditDialogReceiver extends BroadcastReceiver {
	final EditablePlaylistFragment fragment;

	EditDialogReceiver(EditablePlaylistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if ("clse edit dialog!".equals(intent.getAction())) {
			if (MainActivity.dialog != null) {
				MainActivity.dialog.dismiss();
			}
			fragment.adapter.setMultiSelectMode(false);
			fragment.adapter.notifyDataSetChanged();
			fragment.rightText.setText(R.string.edit);
		}
	}

}
