/*
 * Toggles multi-select editing for the tablet playlist fragment from its edit button. Entering the
 * mode creates a new SelectionBar in the static MainActivity.dialog and wires its add, delete and
 * select-all buttons to listeners that reach the fragment through this object; leaving it
 * dismisses the dialog and restores the edit label.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.SelectionBar;

class EditClickListener2 implements View.OnClickListener {
    final PlaylistDetailTabletFragment fragment;

    EditClickListener2(PlaylistDetailTabletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With no videos there is nothing to select, so the mode never toggles.
        if (fragment.videos.size() == 0)
            return;

        fragment.adapter.setMultiSelectMode(!fragment.adapter.isMultiSelectMode());
        fragment.adapter.notifyDataSetChanged();

        if (!fragment.adapter.isMultiSelectMode()) {
            fragment.dismissDialog();
            fragment.editButton.setText(fragment.getResources().getString(R.string.edit));
        } else {
            // While loading is true, onScrollStateChanged in the fragment sends no page requests,
            // so scrolling to the end during editing loads nothing.
            fragment.loading = true;
            fragment.editButton.setText(R.string.cancel);
            MainActivity.dialog = new SelectionBar(fragment.getActivity(), true, fragment.rootView);

            MainActivity.dialog.addToButton.setOnClickListener(new AddToPlaylistClickListener3(this));
            MainActivity.dialog.deleteButton.setOnClickListener(new DeleteClickListener5(this));
            MainActivity.dialog.selectAllButton.setOnClickListener(new SelectAllClickListener4(this));

        }

    }
}
