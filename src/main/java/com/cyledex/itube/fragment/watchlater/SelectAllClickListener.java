/*
 * Toggles select-all on the video adapter of the fragment reached through EditClickListener.owner.
 * It then rewrites the select-all, delete and add-to labels on the shared dialog.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

/**
 * Toggles select-all on the video list and updates the edit dialog's labels and counts.
 */
class SelectAllClickListener implements View.OnClickListener {

    private final EditClickListener owner;

    SelectAllClickListener(EditClickListener editClickListener) {
        owner = editClickListener;
    }

    @Override
    public void onClick(View v) {

        // MainActivity.dialog is used below without a null check, so this listener must only fire
        // while that dialog exists.
        if (!owner.owner.videoAdapter.areAllSelected()) {
            owner.owner.videoAdapter.selectAll();
            owner.owner.videoAdapter.notifyDataSetChanged();

            MainActivity.dialog.selectAllButton.setText(owner.owner.getResources()
                    .getString(R.string.noselectall));
            // The counts use getCount, which covers the whole adapter; with 12 rows, the label
            // reads the delete text followed by "(12)".
            MainActivity.dialog.deleteButton.setText(owner.owner.getString(R.string.delete) + "("
                    + owner.owner.videoAdapter.getCount() + ")");
            MainActivity.dialog.addToButton.setText(owner.owner.getString(R.string.addto) + "("
                    + owner.owner.videoAdapter.getCount() + ")");

        } else {
            MainActivity.dialog.selectAllButton.setText(owner.owner.getResources()
                    .getString(R.string.selectall));
            owner.owner.videoAdapter.deselectAll();
            owner.owner.videoAdapter.notifyDataSetChanged();

            // Deselecting resets both counts to zero, for example the delete text followed by
            // "(0)".
            MainActivity.dialog.deleteButton.setText(owner.owner.getString(R.string.delete) + "(" + 0 + ")");
            MainActivity.dialog.addToButton.setText(owner.owner.getString(R.string.addto) + "(" + 0 + ")");

        }
    }
}
