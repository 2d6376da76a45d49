/*
 * Moves from the mini player to the detail view. The mini player animates from its current video
 * rect to the detail view's initial rect, and slideIn follows as soon as animateBack returns,
 * without waiting on its listener.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.graphics.Rect;

public class FullscreenTransition implements Transition<MiniPlayerView, VideoDetailView> {
    @Override
    public void apply(MiniPlayerView miniPlayer, VideoDetailView videoDetailView) {
        applyRect(miniPlayer, miniPlayer.getVideoRect(), videoDetailView.getInitVideoRect());
        finishTransition(videoDetailView);
    }

    private void finishTransition(VideoDetailView videoDetailView) {
        videoDetailView.slideIn();
    }

    private void applyRect(MiniPlayerView miniPlayer, Rect fromRect, Rect toRect) {
        miniPlayer.animateBack(fromRect, toRect);
    }

}
