/*
 * Add-to-playing row of the multi-video menu: a tap closes the popup, then passes the video list
 * and the activity to AccountManager.deliverVideos.
 */
package com.cyledex.itube.util;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.zenvatix.component.BaseActivity;
import com.cyledex.itube.AccountManager;

import java.util.List;

class AddAllToPlayingListener implements View.OnClickListener {
    private final PopupWindow window;
    private final AccountManager handler;
    private final List videos;
    private final Context context;
    AddAllToPlayingListener(PopupWindow window, AccountManager handler, List videos, Context context) {
        this.window = window;
        this.handler = handler;
        this.videos = videos;
        this.context = context;
    }
    @Override
    public void onClick(View v) {
        window.dismiss();
        // The cast runs at click time, so a context that is not a BaseActivity fails only when the
        // row is tapped.
        handler.deliverVideos(videos, (BaseActivity) context);
    }
}
