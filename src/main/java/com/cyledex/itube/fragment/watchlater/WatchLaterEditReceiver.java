/*
 * Leaves uploads edit mode when the close-edit-dialog broadcast arrives; UploadsFragment registers
 * it for that action in onCreateView. It dismisses any shared selection bar, turns multi-select
 * off, redraws the grid and restores the edit label.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class WatchLaterEditReceiver extends BroadcastReceiver {

    final UploadsFragment fragment;

    WatchLaterEditReceiver(UploadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if ("clse edit dialog!".equals(intent.getAction())) {

            // MainActivity.dialog is static and shared, and is null until some screen has opened a
            // selection bar.
            if (MainActivity.dialog != null) MainActivity.dialog.dismiss();

            fragment.adapter.setMultiSelectMode(false);
            fragment.adapter.notifyDataSetChanged();
            fragment.editButton.setText(R.string.edit);


        }


    }
}
