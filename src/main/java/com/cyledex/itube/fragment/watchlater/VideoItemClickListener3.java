/*
 * Handles taps on playlist detail grid items, in the same way as the uploads handler. In
 * multi-select mode a tap flips that item's selection and updates the selection bar's delete and
 * add counts and select-all label. Otherwise the video at the row id is played by the hosting
 * BaseActivity.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;

class VideoItemClickListener3 implements AdapterView.OnItemClickListener {

    final PlaylistDetailFragment fragment;

    VideoItemClickListener3(PlaylistDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (fragment.adapter.isMultiSelectMode()) {
            fragment.adapter.setSelected((int) id, !fragment.adapter.isSelected((int) id));
            // Example: when 4 of 4 items are selected, both buttons read "(4)" and the label below
            // switches to deselect-all.
            int countselected = fragment.adapter.countSelected();
            MainActivity.dialog.deleteButton.setText(fragment.getString(R.string.delete) + "(" + countselected + ")");
            MainActivity.dialog.addToButton.setText(fragment.getString(R.string.addto) + "(" + countselected + ")");
            if (fragment.adapter.areAllSelected()) {
                MainActivity.dialog.selectAllButton.setText(fragment.getResources().getString(R.string.noselectall));
            } else {
                MainActivity.dialog.selectAllButton.setText(fragment.getResources().getString(R.string.selectall));
            }
            fragment.adapter.notifyDataSetChanged();

        } else {
            // A null or empty list returns before indexing by the row id.
            if (fragment.videos == null || fragment.videos.size() == 0) return;
            Video video = fragment.videos.get((int) id);

            ((BaseActivity) fragment.getActivity()).playVideo(video);
        }
    }
}
