/*
 * Captures the mini player's current player bounds and its corner rect, then posts a RectRunnable
 * that animates between them. Both rects are taken at call time, not when the task runs.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.graphics.Rect;

import com.cyledex.core.WallManager;

public class RectAnimationStarter {

    public RectAnimationStarter() {
        super();
    }

    public void scheduleRectAnimation(MiniPlayerView miniPlayerView) {
        Rect targetRect = (((MiniPlayerView) miniPlayerView).getInitRect());
        Rect videoRect = ((YoutubePlayerWrapper) miniPlayerView.getProxyView()).getPlayerBounds();
        WallManager.getInstance().post(new RectRunnable(this, miniPlayerView, videoRect, targetRect));
    }


}
