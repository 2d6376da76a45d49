/*
 * Lets other screens end this fragment's multi-select mode by broadcast: on the matching action it
 * closes the shared selection bar, turns off selection and restores the edit label.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class EditDialogReceiver2 extends BroadcastReceiver {


	EditDialogReceiver2(WatchLaterFragment2 fragment) {
		owner = fragment;
	}

	@Override
    public void onReceive(Context context, Intent intent)
    {
      if ("clse edit dialog!".equals(intent.getAction()))
      {
        // The null check covers the case where no selection bar was ever created.
        if (MainActivity.dialog != null) {
        	MainActivity.dialog.dismiss();
        }
        owner.videoAdapter.setMultiSelectMode(false);
        owner.videoAdapter.notifyDataSetChanged();
        owner.editButton.setText(R.string.edit);
      }
    }
	final WatchLaterFragment2 owner;
}
