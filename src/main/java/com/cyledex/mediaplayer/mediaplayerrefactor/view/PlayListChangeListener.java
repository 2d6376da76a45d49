/*
 * Playlist listener registered in FullScreenView.show and removed in hide. On an index change it
 * puts the selected item's path in the title; the other two callbacks do nothing.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.Playlist2;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PlayerController;

class PlayListChangeListener implements PlayerController.PlayerListener {
    final FullScreenView fullScreenView;

    PlayListChangeListener(FullScreenView fullScreenView) {
        this.fullScreenView = fullScreenView;
    }

    @Override
    public void onIndexChanged(int index) {
        MediaItem item = fullScreenView.playListService.getSelectedItem();
        // With no selected item, the previous title stays in place.
        if (item != null) {
            fullScreenView.titleText.setText(item.getPath());
        }

    }

    @Override
    public void onPlaybackModeChanged(Playlist2.PlaybackMode playbackMode) {

    }

    @Override
    public void onPlaylistEnded() {

    }

}
