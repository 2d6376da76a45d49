package com.cyledex.mediaplayer.mediaplayerrefactor.view;

/**
 * Full screen to mini TV.
 */
public class FullScreenTransition {
    public void start(FullScreenView origin, MiniPlayerView target) {
        origin.hide();
        target.show();
    }
}
