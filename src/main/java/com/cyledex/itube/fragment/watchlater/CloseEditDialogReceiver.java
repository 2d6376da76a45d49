/*
 * Leaves multi-select editing when a broadcast arrives with the action the fragment registers for.
 * It dismisses the shared selection bar if one exists, puts the adapter back into normal mode,
 * redraws the grid and restores the edit label.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class CloseEditDialogReceiver extends BroadcastReceiver {
    final WatchLaterFragment fragment;

    CloseEditDialogReceiver(WatchLaterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("clse edit dialog!".equals(intent.getAction())) {
            if (MainActivity.dialog != null) {
                MainActivity.dialog.dismiss();
            }
            fragment.videoAdapter.setMultiSelectMode(false);
            fragment.videoAdapter.notifyDataSetChanged();
            fragment.rightText.setText(R.string.edit);
        }
    }
}
