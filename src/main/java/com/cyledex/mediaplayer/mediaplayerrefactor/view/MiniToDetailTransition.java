package com.cyledex.mediaplayer.mediaplayerrefactor.view;

/**
 * Detail to full screen: the detail view is hidden before the full-screen view shows.
 */
public class MiniToDetailTransition {
    public void start(VideoDetailView origin, FullScreenView target) {
        origin.hide();
        target.show();
    }
}
