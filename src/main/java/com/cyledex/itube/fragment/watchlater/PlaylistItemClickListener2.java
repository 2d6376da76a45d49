/*
 * Handles taps on uploads grid items. In multi-select mode a tap flips that item's selection and
 * refreshes the selection bar's counts and select-all label; otherwise it plays the tapped video
 * through the hosting BaseActivity.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;

class PlaylistItemClickListener2 implements AdapterView.OnItemClickListener {

    final UploadsFragment fragment;

    PlaylistItemClickListener2(UploadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (fragment.adapter.isMultiSelectMode()) {
            // The row id, not position, serves as the index both for selecting and for looking up
            // the video to play.
            fragment.adapter.setSelected((int) id, !fragment.adapter.isSelected((int) id));
            // Example: with 2 of 5 items selected, tapping an unselected item makes both buttons
            // read "(3)".
            int countselected = fragment.adapter.countSelected();
            MainActivity.dialog.deleteButton.setText(fragment.getString(R.string.delete) + "(" + countselected + ")");
            MainActivity.dialog.addToButton.setText(fragment.getString(R.string.addto) + "(" + countselected + ")");
            // The button offers deselect-all only when every item is selected, matching what
            // EditSelectAllClickListener will do on the next tap.
            if (fragment.adapter.areAllSelected()) {
                MainActivity.dialog.selectAllButton.setText(fragment.getResources().getString(R.string.noselectall));
            } else {
                MainActivity.dialog.selectAllButton.setText(fragment.getResources().getString(R.string.selectall));
            }
            fragment.adapter.notifyDataSetChanged();

        } else {

            // Returns before indexing when no videos have loaded.
            if (fragment.videos.size() == 0) return;
            Video video = fragment.videos.get((int) id);

            BaseActivity activity = (BaseActivity) fragment.getActivity();
            activity.playVideo(video);
        }
    }
}
