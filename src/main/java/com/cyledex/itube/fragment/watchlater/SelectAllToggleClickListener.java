/*
 * Select-all button of the selection bar. When not every item is checked it checks all; otherwise
 * it clears all. In both cases it relabels this button and rewrites the counts on the delete and
 * add-to buttons.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class SelectAllToggleClickListener implements View.OnClickListener {
    final SelectModeClickListener parent;

    SelectAllToggleClickListener(SelectModeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (!parent.parent.videoAdapter.areAllSelected()) {
            parent.parent.videoAdapter.selectAll();
            parent.parent.videoAdapter.notifyDataSetChanged();
            MainActivity.dialog.selectAllButton.setText(parent.parent.getResources().getString(R.string.noselectall));
            // After select-all, the count shown is the adapter's item count; for example, twelve
            // videos give the delete string followed by "(12)".
            MainActivity.dialog.deleteButton.setText(parent.parent.getString(R.string.delete) + "(" + parent.parent.videoAdapter.getCount()
                    + ")");
            MainActivity.dialog.addToButton.setText(parent.parent.getString(R.string.addto) + "("
                    + parent.parent.videoAdapter.getCount() + ")");
        } else {
            MainActivity.dialog.selectAllButton.setText(parent.parent.getResources().getString(R.string.selectall));
            parent.parent.videoAdapter.deselectAll();
            parent.parent.videoAdapter.notifyDataSetChanged();
            // Clearing writes a literal zero rather than recounting the checked items.
            MainActivity.dialog.deleteButton.setText(parent.parent.getString(R.string.delete) + "(" + 0 + ")");
            MainActivity.dialog.addToButton.setText(parent.parent.getString(R.string.addto) + "(" + 0 + ")");
        }
    }
}
