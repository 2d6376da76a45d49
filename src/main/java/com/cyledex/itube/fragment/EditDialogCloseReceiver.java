/*
 * Takes HistoryFragment out of edit mode when a broadcast with the matching action arrives. It
 * closes the shared selection bar, turns off multi-select, redraws the rows, restores the edit
 * label and clears the editing flag.
 */
package com.cyledex.itube.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class EditDialogCloseReceiver extends BroadcastReceiver {
    final HistoryFragment owner;

    EditDialogCloseReceiver(HistoryFragment historyFragment) {
        super();
        owner = historyFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared literally, so the sender must use exactly this string.
        if ("clse edit dialog!".equals(intent.getAction())) {
            if (MainActivity.dialog != null) {
                MainActivity.dialog.dismiss();
            }
            owner.adapter.setMultiSelectMode(false);
            owner.adapter.notifyDataSetChanged();
            owner.editText.setText(R.string.edit);
            owner.editing = false;
        }
    }
}
