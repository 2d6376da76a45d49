/*
 * Runnable that scheduleNotify posts. It calls onPlaylistEnded on every listener of the playlist
 * service, in list order.
 */
package com.cyledex.itube.playlist;

class NotifyListenersChanged implements Runnable {
    final PlaylistServiceImpl owner;

    NotifyListenersChanged(PlaylistServiceImpl playlistServiceImpl) {
        owner = playlistServiceImpl;
    }

    @Override
    public void run() {
        for (int i = 0; i < owner.listeners.size(); i++) {
            (owner.listeners.get(i)).onPlaylistEnded();
        }
    }
}
