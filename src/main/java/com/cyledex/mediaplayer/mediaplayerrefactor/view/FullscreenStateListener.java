/*
 * Installed by setFullscreenFlags(true). When the player reports leaving full screen, it
 * broadcasts the stored lastEventType, or a switch to detail when none was stored; entering full
 * screen sends nothing.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import com.google.android.youtube.player.YouTubePlayer;

class FullscreenStateListener implements YouTubePlayer.OnFullscreenListener {
    final FullScreenView fullScreenView;
    FullscreenStateListener(FullScreenView fullScreenView) {
        this.fullScreenView = fullScreenView;
    }

    @Override
    public void onFullscreen(boolean fullscreen) {
        FullScreenView.LOGGER.info("Configuration  onFullscreen arg0:" + fullscreen);
        if (!fullscreen) {
            if (fullScreenView.lastEventType != null) {
                fullScreenView.sendPlayerEvent(fullScreenView.lastEventType);
            } else {
                fullScreenView.sendPlayerEvent("player_event_type_switchdetail");
            }
        }
    }
}
