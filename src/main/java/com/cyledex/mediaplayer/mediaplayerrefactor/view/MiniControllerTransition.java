package com.cyledex.mediaplayer.mediaplayerrefactor.view;

/**
 * Detail to mini TV: the reverse of FullscreenTransition.
 */
public class MiniControllerTransition {
    public void start(VideoDetailView origin, MiniPlayerView target) {
        // The player moves from the detail rectangle to the corner; the mini view shows when it ends.
        target.animateTo(origin.getVideoRect(), target.getInitRect());
        origin.slideOut();
    }
}
