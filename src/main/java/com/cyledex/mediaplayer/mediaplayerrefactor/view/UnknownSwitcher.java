package com.cyledex.mediaplayer.mediaplayerrefactor.view;

/**
 * Closes the detail page shown beside the mini TV.
 */
public class UnknownSwitcher {
    public void start(VideoDetailView origin) {
        origin.slideOut();
    }
}
