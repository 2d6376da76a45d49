/*
 * Ends the favorites edit mode when the matching broadcast arrives: it dismisses the shared
 * dialog, turns off multi-select on the adapter and restores the edit button label.
 */
package com.cyledex.itube.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class EditDialogReceiver4 extends BroadcastReceiver {

    private final FavoritesFragment fragment;

    EditDialogReceiver4(FavoritesFragment favoritesFragment) {
        fragment = favoritesFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Repeats the action filter that FavoritesFragment registers this receiver with.
        if ("clse edit dialog!".equals(intent.getAction())) {
            if (MainActivity.dialog != null) {
                MainActivity.dialog.dismiss();
            }

            fragment.adapter.setMultiSelectMode(false);
            // Redraws the rows so the mode change shows.
            fragment.adapter.notifyDataSetChanged();

            fragment.editButton.setText(R.string.edit);
        }

    }

}
