/*
 * Runnable that passes the index captured at construction to onIndexChanged of every listener of
 * the playlist service, in list order.
 */
package com.cyledex.itube.playlist;

class NotifyIndexChanged implements Runnable {
    final PlaylistServiceImpl owner;
    private final int index;

    NotifyIndexChanged(PlaylistServiceImpl playlistServiceImpl, int index) {
        owner = playlistServiceImpl;
        this.index = index;
    }

    @Override
    public void run() {
        for (int i = 0; i < owner.listeners.size(); i++) {
            (owner.listeners.get(i)).onIndexChanged(index);
        }
    }
}
