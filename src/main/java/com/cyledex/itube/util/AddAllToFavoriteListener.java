/*
 * Favorites row of the multi-video menu: a tap closes the popup, then hands the stored video list
 * to AccountManager.addVideosToFavorites.
 */
package com.cyledex.itube.util;

import android.view.View;
import android.widget.PopupWindow;

import com.cyledex.itube.AccountManager;

import java.util.List;

class AddAllToFavoriteListener implements View.OnClickListener {
    private final PopupWindow window;
    private final AccountManager handler;
    /**
     * This is the list reference the caller passed; it is not copied.
     */
    private final List videos;
    AddAllToFavoriteListener(PopupWindow window, AccountManager handler, List videos) {
        this.window = window;
        this.handler = handler;
        this.videos = videos;
    }
    @Override
    public void onClick(View v) {
        window.dismiss();
        handler.addVideosToFavorites(videos);
    }
}
