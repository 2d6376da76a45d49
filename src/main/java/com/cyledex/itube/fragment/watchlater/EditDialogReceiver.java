/*
 * Leaves edit mode in a playlist detail fragment when the close-edit-dialog broadcast arrives. It
 * dismisses any shared selection bar, turns multi-select off, redraws the grid and restores the
 * edit label.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class EditDialogReceiver extends BroadcastReceiver {

    final PlaylistDetailFragment fragment;

    EditDialogReceiver(PlaylistDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if ("clse edit dialog!".equals(intent.getAction())) {

            // MainActivity.dialog is static state shared across screens and is null if no
            // selection bar has been created.
            if (MainActivity.dialog != null) MainActivity.dialog.dismiss();

            fragment.adapter.setMultiSelectMode(false);
            fragment.adapter.notifyDataSetChanged();
            fragment.editButton.setText(R.string.edit);
        }


    }
}
