package com.cyledex.mediaplayer.mediaplayerrefactor.view;

/**
 * Full screen to detail.
 */
public class FullToDetailTransition {
    public void start(FullScreenView origin, VideoDetailView target) {
        origin.hide();
        target.show();
    }
}
