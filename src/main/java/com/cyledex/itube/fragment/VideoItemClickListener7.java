/*
 * Maps a click in the channel's video list to playback in the host activity.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.BaseActivity;
import com.google.api.services.youtube.model.Video;

/**
 * Hands the clicked video to the host activity for playback.
 */
class VideoItemClickListener7 implements AdapterView.OnItemClickListener {

    private final ChannelDetailFragment fragment;

    VideoItemClickListener7(ChannelDetailFragment channelDetailFragment) {
        fragment = channelDetailFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        // Ignores clicks while no videos are loaded.
        if (fragment.videos == null || fragment.videos.size() == 0) {
            return;
        }

        // The row id, not pos, indexes videos. The host activity must be a BaseActivity, or the
        // cast below throws ClassCastException.
        Video video = fragment.videos.get((int) id);
        ((BaseActivity) fragment.getActivity()).playVideo(video);
    }
}
