/*
 * Runs the same add-to flow for a PlaylistDetailFragment. The checked videos go into its
 * selectedVideos; an empty selection shows a toast, and otherwise the video-list menu opens for
 * those videos.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.poptube.R;
import com.cyledex.itube.util.PopupHelper;

class AddToPlaylistClickListener implements View.OnClickListener {
    final PlaylistDetailFragment fragment;

    AddToPlaylistClickListener(PlaylistDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.selectedVideos = fragment.adapter.getCheckedVideos();
        if (fragment.selectedVideos.size() == 0) {
            fragment.showToast(R.string.choose_video_add);
        } else {
            PopupHelper.showVideoListMenu(fragment.getActivity(), fragment.selectedVideos);
        }
    }
}
