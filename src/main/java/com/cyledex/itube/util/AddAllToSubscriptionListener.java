/*
 * Subscription row of the multi-video menu: a tap closes the popup, then passes the whole video
 * list to AccountManager.subscribeChannelsOfVideos.
 */
package com.cyledex.itube.util;

import android.view.View;
import android.widget.PopupWindow;

import com.cyledex.itube.AccountManager;

import java.util.List;

class AddAllToSubscriptionListener implements View.OnClickListener {
    private final PopupWindow window;
    private final AccountManager handler;
    /**
     * Holds the caller's list, not a copy, so its contents at tap time are what gets sent.
     */
    private final List videos;
    AddAllToSubscriptionListener(PopupWindow window, AccountManager handler, List videos) {
        this.window = window;
        this.handler = handler;
        this.videos = videos;
    }
    @Override
    public void onClick(View v) {
        window.dismiss();
        handler.subscribeChannelsOfVideos(videos);
    }
}
