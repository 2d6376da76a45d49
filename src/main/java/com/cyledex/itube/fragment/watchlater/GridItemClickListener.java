/*
 * Handles taps on the watch-later grid. In multi-select mode a tap toggles that item's checked
 * state and refreshes the selection bar's counts and select-all label. Otherwise the tap plays the
 * tapped video.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final WatchLaterFragment fragment;

    GridItemClickListener(WatchLaterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id, not the position, is the index used for both the adapter selection and the
        // videos list.
        if (fragment.videoAdapter.isMultiSelectMode()) {
            fragment.videoAdapter.setSelected((int) id, !fragment.videoAdapter.isSelected((int) id));
            int selectedCount = fragment.videoAdapter.countSelected();
            // MainActivity.dialog is the selection bar that SelectModeClickListener creates on
            // entering multi-select mode. With three items checked, the delete button shows the
            // delete string followed by "(3)".
            MainActivity.dialog.deleteButton.setText(fragment.getString(R.string.delete) + "(" + selectedCount + ")");
            MainActivity.dialog.addToButton.setText(fragment.getString(R.string.addto) + "(" + selectedCount + ")");
            if (fragment.videoAdapter.areAllSelected()) {
                MainActivity.dialog.selectAllButton.setText(fragment.getResources().getString(R.string.noselectall));
            } else {
                MainActivity.dialog.selectAllButton.setText(fragment.getResources().getString(R.string.selectall));
            }
            fragment.videoAdapter.notifyDataSetChanged();
        } else {
            if (fragment.videos.size() != 0) {
                Video gdata = fragment.videos.get((int) id);
                ((BaseActivity) fragment.getActivity()).playVideo(gdata);
            }
        }
    }
}
