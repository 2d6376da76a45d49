/*
 * Playlist row of the multi-video menu: a tap closes the popup, then passes the stored list to
 * AccountManager.openPlaylistWithVideos.
 */
package com.cyledex.itube.util;

import android.view.View;
import android.widget.PopupWindow;

import com.cyledex.itube.AccountManager;

import java.util.List;

class AddAllToPlaylistListener implements View.OnClickListener {
    private final PopupWindow window;
    private final AccountManager handler;
    private final List videos;
    AddAllToPlaylistListener(PopupWindow window, AccountManager handler, List videos) {
        this.window = window;
        this.handler = handler;
        this.videos = videos;
    }
    @Override
    public void onClick(View v) {
        // Dismissing before the handler call means the menu is already gone if that call throws.
        window.dismiss();
        handler.openPlaylistWithVideos(videos);
    }
}
