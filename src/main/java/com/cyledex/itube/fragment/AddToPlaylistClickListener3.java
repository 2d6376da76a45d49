/*
 * Handles the add-to button in CategoryDetailFragment's multi-select bar. It collects the grid's
 * selected videos and opens the playlist menu for them, reaching the fragment through its
 * MultiSelectClickListener owner.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.util.PopupHelper;

import java.util.List;

class AddToPlaylistClickListener3 implements View.OnClickListener {
    final MultiSelectClickListener owner;

    AddToPlaylistClickListener3(MultiSelectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        List<Video> videos = owner.owner.gridAdapter.getSelectedVideos();
        // With nothing selected, only a toast asks the user to choose a video.
        if (videos.size() == 0) {
            owner.owner.showToast(R.string.choose_video_add);
        } else {
            PopupHelper.showVideoListMenu(owner.owner.getActivity(), videos);
        }
    }
}
