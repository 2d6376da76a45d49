/*
 * Enters multi-select mode in CategoryDetailFragment when it has videos. It flips the grid mode,
 * shows the cancel header and creates a SelectionBar with add-to and select-all handlers.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.widget.SelectionBar;

class MultiSelectClickListener implements View.OnClickListener {

    final CategoryDetailFragment owner;

    MultiSelectClickListener(CategoryDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.videos.size() != 0) {
            owner.gridAdapter.setMultiSelectMode(
                    !owner.gridAdapter.isMultiSelectMode());
            owner.gridAdapter.notifyDataSetChanged();
            owner.multiSelectMode = true;
            owner.showCancelHeader();
            // Kept in the static MainActivity.dialog, where the cancel and select-all listeners
            // find it; the delete button is hidden.
            MainActivity.dialog = new SelectionBar(owner.getActivity(), true, owner.rootView);
            MainActivity.dialog.deleteButton.setVisibility(View.GONE);
            MainActivity.dialog.addToButton
                    .setOnClickListener(new AddToPlaylistClickListener3(this));
            MainActivity.dialog.selectAllButton
                    .setOnClickListener(new SelectAllToggleClickListener(this));
        }
    }
}
