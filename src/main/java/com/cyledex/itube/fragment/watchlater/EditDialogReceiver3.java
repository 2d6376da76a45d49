/*
 * Receiver that PlaylistDetailTabletFragment registers for the "clse edit dialog!" action; on that
 * action it dismisses the shared selection bar if one exists and returns the grid and edit button
 * to their normal, non-multi-select state.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class EditDialogReceiver3 extends BroadcastReceiver {
    final PlaylistDetailTabletFragment fragment;

    EditDialogReceiver3(PlaylistDetailTabletFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("clse edit dialog!".equals(intent.getAction())) {
            // MainActivity.dialog is static and stays null until some edit mode has been entered.
            if (MainActivity.dialog != null)
                MainActivity.dialog.dismiss();

            fragment.adapter.setMultiSelectMode(false);
            fragment.adapter.notifyDataSetChanged();
            fragment.editButton.setText(R.string.edit);
        }
    }
}
