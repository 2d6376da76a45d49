/*
 * Runnable that passes a fetched Video to the PadLayoutPlayer held by its VideoFetchCallback,
 * calling bindVideo when run.
 */
package com.zenvatix.widget;

import com.google.api.services.youtube.model.Video;

class VideoFetchRunnable implements Runnable {

    VideoFetchRunnable(VideoFetchCallback pageListener, Video video) {
        this.owner = pageListener;
        this.video = video;
    }

    @Override
    public void run() {
        owner.owner.bindVideo(video);
    }

    private final Video video;

    final VideoFetchCallback owner;
}
