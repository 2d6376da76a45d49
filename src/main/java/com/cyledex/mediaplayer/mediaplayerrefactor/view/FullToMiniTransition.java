package com.cyledex.mediaplayer.mediaplayerrefactor.view;

/**
 * Leaves full screen without showing another player view.
 */
public class FullToMiniTransition {
    public void start(FullScreenView origin) {
        origin.hide();
    }
}
