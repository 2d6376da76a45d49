/*
 * Edit/cancel toggle on the title bar's right text. It flips the adapter's multi-select mode,
 * creating and wiring the shared selection bar on entry and dismissing it on exit.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.SelectionBar;

class SelectModeClickListener implements View.OnClickListener {
    final WatchLaterFragment parent;

    SelectModeClickListener(WatchLaterFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.videoAdapter.setMultiSelectMode(!parent.videoAdapter.isMultiSelectMode());
        if (parent.videoAdapter.isMultiSelectMode()) {
            // Setting loading stops GridScrollListener from fetching more pages while items are
            // being selected; leaving the mode clears it.
            parent.loading = true;
            parent.rightText.setText(R.string.cancel);
            // The bar lives in the static MainActivity.dialog, where GridItemClickListener and
            // WatchLaterHandler also reach it. Each button listener gets this object so it can
            // reach the fragment through parent.
            MainActivity.dialog = new SelectionBar(parent.getActivity(), true, parent.rootView);
            MainActivity.dialog.addToButton.setOnClickListener(new AddToPlaylistClickListener2(this));
            MainActivity.dialog.deleteButton.setOnClickListener(new DeleteClickListener3(this));
            MainActivity.dialog.selectAllButton.setOnClickListener(new SelectAllToggleClickListener(this));
        } else {
            parent.loading = false;
            MainActivity.dialog.dismiss();
            parent.rightText.setText(R.string.edit);
        }
        parent.videoAdapter.notifyDataSetChanged();
    }
}
