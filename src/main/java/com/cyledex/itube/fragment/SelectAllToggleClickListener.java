/*
 * Select-all toggle for the grid in CategoryDetailFragment's multi-select bar.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class SelectAllToggleClickListener implements View.OnClickListener {

    final MultiSelectClickListener owner;

    SelectAllToggleClickListener(MultiSelectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The button's own label holds the state. If it reads the selectall string, every item is
        // selected and the label switches to noselectall; otherwise all items are deselected and
        // the label goes back.
        if (MainActivity.dialog.selectAllButton.getText().equals(owner.owner.getResources().getString(R.string.selectall))) {
            owner.owner.gridAdapter.selectAll();
            owner.owner.gridAdapter.notifyDataSetChanged();
            MainActivity.dialog.selectAllButton.setText(owner.owner.getResources().getString(R.string.noselectall));
        } else {
            MainActivity.dialog.selectAllButton.setText(owner.owner.getResources().getString(R.string.selectall));
            owner.owner.gridAdapter.deselectAll();
            owner.owner.gridAdapter.notifyDataSetChanged();
        }

    }

}
