/*
 * Leaves multi-select mode in CategoryDetailFragment: it flips the grid adapter's mode back,
 * redraws it, restores the default header, clears the fragment's flag and dismisses the shared
 * selection bar.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.zenvatix.component.MainActivity;

class CancelSelectionClickListener implements View.OnClickListener {

    final CategoryDetailFragment owner;

    CancelSelectionClickListener(CategoryDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.gridAdapter.setMultiSelectMode(!owner.gridAdapter.isMultiSelectMode());
        owner.gridAdapter.notifyDataSetChanged();
        owner.showDefaultHeader();
        owner.multiSelectMode = false;
        MainActivity.dialog.dismiss();
    }

}
