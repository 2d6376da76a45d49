/*
 * Toggles multi-select editing on the uploads grid. Turning it on builds a SelectionBar, stores it
 * in the static MainActivity.dialog and wires its add, delete and select-all buttons to listeners
 * that reach the fragment through this object. Turning it off dismisses that bar. The loading flag
 * stays true while editing, so ListScrollListener fetches no more pages.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.SelectionBar;

class EditModeClickListener implements View.OnClickListener {

    final UploadsFragment fragment;

    EditModeClickListener(UploadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {

        fragment.adapter.setMultiSelectMode(!fragment.adapter.isMultiSelectMode());
        if (fragment.adapter.isMultiSelectMode()) {
            fragment.loading = true;
            fragment.editButton.setText(R.string.cancel);
            MainActivity.dialog = new SelectionBar(fragment.getActivity(), true, fragment.rootView);
            MainActivity.dialog.addToButton.setOnClickListener(new AddSelectedClickListener(this));
            MainActivity.dialog.deleteButton.setOnClickListener(new DeleteSelectedClickListener(this));
            MainActivity.dialog.selectAllButton.setOnClickListener(new EditSelectAllClickListener(this));
        } else {
            fragment.loading = false;
            // Expects the bar stored here when editing began to still be in MainActivity.dialog.
            MainActivity.dialog.dismiss();
            fragment.editButton.setText(R.string.edit);
        }

        // The grid is redrawn in both branches so every item view picks up the new mode.
        fragment.adapter.notifyDataSetChanged();


    }

}
