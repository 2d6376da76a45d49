package com.cyledex.mediaplayer.mediaplayerrefactor.view;

/**
 * Mini TV to no player view: hides the mini TV.
 */
public class MiniToFullTransition {
    public void start(MiniPlayerView origin) {
        origin.hide();
    }
}
