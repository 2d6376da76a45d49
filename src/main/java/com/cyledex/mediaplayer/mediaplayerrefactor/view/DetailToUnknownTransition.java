package com.cyledex.mediaplayer.mediaplayerrefactor.view;

/**
 * Detail to no player view: slides the detail out.
 */
public class DetailToUnknownTransition {
    public void start(VideoDetailView origin) {
        origin.slideOut();
    }
}
