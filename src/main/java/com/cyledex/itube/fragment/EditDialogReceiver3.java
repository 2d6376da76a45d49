/*
 * Broadcast receiver that leaves the watch-later list's edit mode. It dismisses the shared edit
 * bar dialog, turns off multi-select and resets the edit button label.
 */
package com.cyledex.itube.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class EditDialogReceiver3 extends BroadcastReceiver
{
	final WatchLaterFragment owner;
	
	EditDialogReceiver3(WatchLaterFragment owner)
	{
        this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// The action must match the one the fragment registers this receiver with; any other
		// action is ignored.
		if("clse edit dialog!".equals(action))
		{
			if(MainActivity.dialog != null)
				MainActivity.dialog.dismiss();
			owner.videoAdapter.setMultiSelectMode(false);
			owner.videoAdapter.notifyDataSetChanged();
			owner.editButton.setText(R.string.edit);
		}
	}		
}
