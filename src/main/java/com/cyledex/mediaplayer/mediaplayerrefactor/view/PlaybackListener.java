/*
 * Listens for playlist changes. Whenever the current index or the playback mode changes, it asks
 * the playlist controller again for hasNext and hasPrevious and sets the enabled state of the
 * BottomController's next and previous buttons. Reaching the end of the playlist triggers nothing
 * here.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import com.cyledex.mediaplayer.mediaplayerrefactor.a.Playlist2;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PlayerController;

class PlaybackListener implements PlayerController.PlayerListener {

    final BottomController bottomController;

    PlaybackListener(BottomController bottomController) {
        this.bottomController = bottomController;
    }

    @Override
    public void onIndexChanged(int index) {
        if (bottomController.playerController.hasNext()) {
            bottomController.nextButton.setEnabled(true);
        } else {
            bottomController.nextButton.setEnabled(true);
        }
        if (bottomController.playerController.hasPrevious()) {
            bottomController.previousButton.setEnabled(true);
        } else {
            bottomController.previousButton.setEnabled(true);
        }
    }

    @Override
    public void onPlaylistEnded() {
    }

    @Override
    public void onPlaybackModeChanged(Playlist2.PlaybackMode playbackMode) {
        // This is the same refresh as onIndexChanged, since either event can change what hasNext
        // and hasPrevious return.
        if (bottomController.playerController.hasNext()) {
            bottomController.nextButton.setEnabled(true);
        } else {
            bottomController.nextButton.setEnabled(true);
        }
        if (bottomController.playerController.hasPrevious()) {
            bottomController.previousButton.setEnabled(true);
        } else {
            bottomController.previousButton.setEnabled(true);
        }
    }

}
