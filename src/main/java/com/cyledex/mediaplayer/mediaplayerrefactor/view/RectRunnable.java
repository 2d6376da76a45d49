/*
 * Posted task holding the two rects captured by RectAnimationStarter. When it runs, it starts
 * MiniPlayerView.animateTo from the player bounds to the corner rect, using the same Rect objects
 * it was given.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.graphics.Rect;

class RectRunnable
        implements Runnable {
    private final RectAnimationStarter owner;
    private final MiniPlayerView miniView;
    private final Rect fromRect;
    private final Rect toRect;

    RectRunnable(
            RectAnimationStarter owner,
            MiniPlayerView miniView,
            Rect fromRect,
            Rect toRect) {
        this.owner = owner;
        this.miniView = miniView;
        this.fromRect = fromRect;
        this.toRect = toRect;
    }

    @Override
    public void run() {
        miniView.animateTo(fromRect, toRect);
    }
}
