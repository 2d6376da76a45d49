/*
 * Runnable that keeps the playback mode given at construction and passes it to
 * onPlaybackModeChanged of each listener in list order. Because it runs later, listeners receive
 * that captured mode even if the mode has changed again since.
 */
package com.cyledex.itube.playlist;

import com.cyledex.mediaplayer.mediaplayerrefactor.a.Playlist2.PlaybackMode;

class NotifyModeChanged implements Runnable {
    final PlaylistServiceImpl owner;
    private final PlaybackMode mode;

    NotifyModeChanged(PlaylistServiceImpl playlistServiceImpl, PlaybackMode mode) {
        owner = playlistServiceImpl;
        this.mode = mode;
    }

    @Override
    public void run() {
        for (int i = 0; i < owner.listeners.size(); i++) {
            (owner.listeners.get(i)).onPlaybackModeChanged(mode);
        }
    }
}
