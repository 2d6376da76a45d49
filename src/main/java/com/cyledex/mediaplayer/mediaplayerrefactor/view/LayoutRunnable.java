/*
 * Delayed step that runs after a layout pass. If the mini player is still showing, it places the
 * video at the corner rect computed from the parent's measured size and starts playback.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.graphics.Rect;

class LayoutRunnable implements Runnable {
    private final MiniPlayerView owner;

    LayoutRunnable(MiniPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.showing) {
            Rect rect = owner.getInitRect();
            owner.videoView.setRect(rect.left, rect.top, rect.width(), rect.height());
            owner.getProxyView().play();
        }
    }
}
