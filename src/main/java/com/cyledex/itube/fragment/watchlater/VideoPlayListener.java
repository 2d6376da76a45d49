/*
 * Forwards the adapter's per-video action to UploadsFragment.playVideo, passing the video
 * unchanged; the request is built there with the fragment's access token.
 */
package com.cyledex.itube.fragment.watchlater;

import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.adapter2.VideoGridAdapter;

class VideoPlayListener implements VideoGridAdapter.OnVideoActionListener {

    final UploadsFragment fragment;

    VideoPlayListener(UploadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoAction(Video video) {
        fragment.playVideo(video);
    }
}
