/*
 * Handles taps on HistoryFragment's video rows. In multi-select mode a tap toggles the row and
 * updates the selection bar's delete, add-to and select-all labels. Otherwise the hosting activity
 * plays the tapped video.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryFragment owner;

    VideoItemClickListener(HistoryFragment historyFragment) {
        owner = historyFragment;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (owner.adapter.isMultiSelectMode()) {

            // The row id, cast to int, indexes both the adapter's selection and videos.
            owner.adapter.setSelected((int) id, !owner.adapter.isSelected((int) id));
            int selectedCount = owner.adapter.countSelected();
            MainActivity.dialog.deleteButton.setText((new StringBuilder(String.valueOf(owner.getString(R.string.delete)))).append("(").append(selectedCount).append(")").toString());
            // Both labels use the same count; for example, three selected rows show "(3)" after
            // both the delete and the add-to strings.
            MainActivity.dialog.addToButton.setText((new StringBuilder(String.valueOf(owner.getString(R.string.addto)))).append("(").append(selectedCount).append(")").toString());
            if (owner.adapter.areAllSelected()) {
                MainActivity.dialog.selectAllButton.setText(owner.getResources().getString(R.string.noselectall));
            } else {
                MainActivity.dialog.selectAllButton.setText(owner.getResources().getString(R.string.selectall));
            }
            owner.adapter.notifyDataSetChanged();
        } else if (owner.videos.size() != 0) {
            // Looks up the video by row id; the host activity is then cast to BaseActivity so it
            // can play the video.
            Video video = owner.videos.get((int) id);
            ((BaseActivity) owner.getActivity()).playVideo(video);
        }
    }
}
