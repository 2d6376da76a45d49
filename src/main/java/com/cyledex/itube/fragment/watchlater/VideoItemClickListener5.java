/*
 * Handles taps on grid items in the tablet playlist fragment: in multi-select mode a tap toggles
 * that item's check and refreshes the selection bar's counts and select-all label; otherwise it
 * plays the tapped video.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;

class VideoItemClickListener5 implements AdapterView.OnItemClickListener {
    final PlaylistDetailTabletFragment fragment;

    VideoItemClickListener5(PlaylistDetailTabletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.adapter.isMultiSelectMode()) {
            // The row id serves as the index into both the adapter's selection and videos, so ids
            // must equal list positions.
            fragment.adapter.setSelected((int) id, !fragment.adapter.isSelected((int) id));
            // Recounted from the adapter after each toggle: tapping a third item with two already
            // checked shows (3) on both buttons.
            int count = fragment.adapter.countSelected();
            MainActivity.dialog.deleteButton.setText(fragment.getString(R.string.delete) + "(" + count + ")");
            MainActivity.dialog.addToButton.setText(fragment.getString(R.string.addto) + "(" + count + ")");

            // The label switches to noselectall once every item is checked, matching what
            // SelectAllClickListener4 would do next.
            if (fragment.adapter.areAllSelected()) {
                MainActivity.dialog.selectAllButton.setText(fragment.getResources().getString(
                        R.string.noselectall));
            } else {
                MainActivity.dialog.selectAllButton.setText(fragment.getResources().getString(
                        R.string.selectall));
            }
            fragment.adapter.notifyDataSetChanged();
        } else {
            // Guards against a tap arriving while the list is empty.
            if (fragment.videos.size() == 0)
                return;

            Video item = fragment.videos.get((int) id);
            ((BaseActivity) fragment.getActivity()).playVideo(item);

        }
    }
}
