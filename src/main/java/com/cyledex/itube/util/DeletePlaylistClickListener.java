/*
 * Delete row of the phone playlist menu: a tap closes the popup, then passes the playlist the menu
 * was opened for to PlaylistActionCallback.onDeletePlaylist.
 */
package com.cyledex.itube.util;

import android.view.View;
import android.widget.PopupWindow;

import com.google.api.services.youtube.model.Playlist;

class DeletePlaylistClickListener implements View.OnClickListener {
    private final PopupWindow window;
    private final PopupHelper.PlaylistActionCallback callback;
    /**
     * The playlist is bound at construction, so each menu instance reports only its own playlist.
     */
    private final Playlist playlist;
    DeletePlaylistClickListener(PopupWindow window, PopupHelper.PlaylistActionCallback callback, Playlist playlist) {
        this.window = window;
        this.callback = callback;
        this.playlist = playlist;
    }
    @Override
    public void onClick(View v) {
        window.dismiss();
        callback.onDeletePlaylist(playlist);
    }
}
