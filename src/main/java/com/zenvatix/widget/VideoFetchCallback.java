/*
 * Listens to FeedService for a PadLayoutPlayer. When a feed loads, it casts the payload to a
 * YouTube Video and posts a VideoFetchRunnable through WallManager, which then calls bindVideo;
 * feed errors are ignored.
 */
package com.zenvatix.widget;

import com.google.api.services.youtube.model.Video;
import com.cyledex.core.WallManager;
import com.cyledex.itube.model.SessionData;
import com.cyledex.itube.service.FeedService;

class VideoFetchCallback implements FeedService.FeedListener {

    VideoFetchCallback(PadLayoutPlayer padLayoutPlayer) { this.owner = padLayoutPlayer; }

    @Override
    public void onFeedLoaded(SessionData sessionData) {
        Video video = (Video) sessionData.getPayload();
        WallManager.getInstance().post(new VideoFetchRunnable(this, video));
    }

    @Override
    public void onFeedError(String errorMessage) {

    }

    final PadLayoutPlayer owner;
}
