/*
 * Adapter callback that forwards a video action from the grid to the fragment's deleteVideo, which
 * asks the loader to remove that playlist item.
 */
package com.cyledex.itube.fragment.watchlater;

import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.adapter2.VideoGridAdapter;

class DeleteVideoCallback implements VideoGridAdapter.OnVideoActionListener {
    final WatchLaterFragment fragment;

    DeleteVideoCallback(WatchLaterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoAction(Video v) {
        fragment.deleteVideo(v);
    }
}
