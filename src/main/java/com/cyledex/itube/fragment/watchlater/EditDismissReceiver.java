/*
 * Resets the history list out of edit mode when a broadcast with the close-edit action arrives,
 * closing the shared selection bar first if one is open.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class EditDismissReceiver extends BroadcastReceiver {
	final HistoryFragment fragment;

	EditDismissReceiver(HistoryFragment fragment) {
		this.fragment = fragment;
		return;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored; the shared dialog may be null when no selection bar was ever
		// opened.
		if ("clse edit dialog!".equals(intent.getAction())) {
			  if (MainActivity.dialog != null) {
				  MainActivity.dialog.dismiss();
			   }
			  this.fragment.adapter.setMultiSelectMode(false);
			   this.fragment.adapter.notifyDataSetChanged();
			   this.fragment.editButton.setText(R.string.edit);
			   fragment.editing = false;
		return;
		}
		
	}
}
