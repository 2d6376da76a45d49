/*
 * Receives a per-video action from VideoGridAdapter and issues the same request
 * ConfirmDeleteListener3 uses, with the video's id, the fragment's playlistId and the record's
 * title; the result arrives at TabletDetailHandler.
 */
package com.cyledex.itube.fragment.watchlater;

import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.adapter2.VideoGridAdapter;

class VideoSelectCallback implements VideoGridAdapter.OnVideoActionListener {
    final PlaylistDetailTabletFragment fragment;

    VideoSelectCallback(PlaylistDetailTabletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoAction(Video video) {
        fragment.videoListApi.loadVideosWithToken(video.getId(), fragment.playlistId, fragment.playlistData.getTitle());

    }
}
