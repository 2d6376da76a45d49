/*
 * Toggles select-all on the playlist detail fragment's selection bar, in the same way as the
 * uploads version. If any item is unselected, all are selected and both buttons show the adapter's
 * full count; otherwise all are cleared and both show zero.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class SelectAllClickListener3 implements View.OnClickListener {
    final PlaylistDetailFragment fragment;

    SelectAllClickListener3(PlaylistDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Example: with 3 of 8 items selected, a tap selects all of them and both buttons read
        // "(8)".
        if (!fragment.adapter.areAllSelected()) {
            fragment.adapter.selectAll();
            fragment.adapter.notifyDataSetChanged();
            MainActivity.dialog.selectAllButton.setText(fragment.getResources().getString(R.string.noselectall));
            MainActivity.dialog.deleteButton.setText(fragment.getString(R.string.delete) + "(" + fragment.adapter.getCount() + ")");
            MainActivity.dialog.addToButton.setText(fragment.getString(R.string.addto) + "(" + fragment.adapter.getCount() + ")");
        } else {
            // The label is switched back before the deselect, so the button offers select-all
            // again.
            MainActivity.dialog.selectAllButton.setText(fragment.getResources().getString(R.string.selectall));
            fragment.adapter.deselectAll();
            fragment.adapter.notifyDataSetChanged();
            MainActivity.dialog.deleteButton.setText(fragment.getString(R.string.delete) + "(" + 0 + ")");
            MainActivity.dialog.addToButton.setText(fragment.getString(R.string.addto) + "(" + 0 + ")");
        }
    }
}
