/*
 * Handles the selection bar's add-to button for the history list. With no videos selected it shows
 * a toast. Otherwise it opens the add-to-playlist menu for the selected videos.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.util.PopupHelper;

import java.util.List;

class AddToPlaylistListener implements View.OnClickListener {
    final HistoryFragment historyFragment;

    AddToPlaylistListener(HistoryFragment frag) {
        historyFragment = frag;
    }

    @Override
    public void onClick(View v) {
        List<Video> selectedVideos = historyFragment.adapter
                .getSelectedVideos();

        // Only the size is checked, so getSelectedVideos is expected to return a list, never null.
        if (selectedVideos.size() == 0) {
            historyFragment.showToast(R.string.choose_video_add);
        } else {
            PopupHelper.showVideoListMenu(
                    historyFragment.getActivity(), selectedVideos);
        }
    }
}
