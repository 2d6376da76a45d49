package com.cyledex.mediaplayer.mediaplayerrefactor.view;

/**
 * Pushes the detail page in while the mini TV (if any) keeps playing.
 */
public class MiniTvTransitionB extends PushInAnimator {
    public void start(VideoDetailView origin, MiniPlayerView target) {
        animateIn(origin, target);
    }
}
