package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import com.cyledex.core.WallManager;

/**
 * Detail to detail with mini TV: the player goes to the mini TV and the detail stays as a page.
 */
public class VideoDetailWithMiniTvTransition {
    public void start(VideoDetailView origin, MiniPlayerView target) {
        target.show();
        // Posted: showDetail reads the mode, which switchMode sets after this returns.
        WallManager.getInstance().post(new DelayedHideRunnable(null, origin));
    }
}
