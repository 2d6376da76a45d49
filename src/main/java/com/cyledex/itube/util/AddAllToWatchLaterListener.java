/*
 * Watch-later row of the multi-video menu: a tap closes the popup, then passes the stored list to
 * AccountManager.addVideosToPlaylist.
 */
package com.cyledex.itube.util;

import android.view.View;
import android.widget.PopupWindow;

import com.cyledex.itube.AccountManager;

import java.util.List;

class AddAllToWatchLaterListener implements View.OnClickListener {
    private final PopupWindow window;
    private final AccountManager handler;
    /**
     * This is the caller's list reference, not a copy.
     */
    private final List videos;
    AddAllToWatchLaterListener(PopupWindow window, AccountManager handler, List videos) {
        this.window = window;
        this.handler = handler;
        this.videos = videos;
    }
    @Override
    public void onClick(View v) {
        window.dismiss();
        handler.addVideosToPlaylist(videos);
    }
}
