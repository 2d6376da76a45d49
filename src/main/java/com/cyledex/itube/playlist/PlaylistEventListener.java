/*
 * Forwards playlist callbacks to the playlist service. Index and mode changes become delayed
 * notifications that carry the new value, and any change to the items becomes the notification
 * that scheduleNotify posts. The service attaches this listener to every playlist it creates or
 * restores.
 */
package com.cyledex.itube.playlist;

import com.cyledex.mediaplayer.mediaplayerrefactor.a.Playlist2;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.Playlist2.PlaybackMode;

class PlaylistEventListener implements Playlist2.PlaylistListener {
    final PlaylistServiceImpl owner;

    PlaylistEventListener(PlaylistServiceImpl playlistServiceImpl) {
        owner = playlistServiceImpl;
    }

    @Override
    public void onCurrentIndexChanged(int currentIndex) {
        owner.notifyIndexChanged(currentIndex);
    }

    @Override
    public void onModeChanged(PlaybackMode mode) {
        owner.notifyModeChanged(mode);
    }

    @Override
    public void onItemsChanged() {
        owner.scheduleNotify();
    }
}
