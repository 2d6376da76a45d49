/*
 * New-playlist row of the phone playlist menu: a tap dismisses the popup, then calls
 * PlaylistActionCallback.onNewPlaylist, which takes no playlist argument.
 */
package com.cyledex.itube.util;

import android.view.View;
import android.widget.PopupWindow;

class NewPlaylistClickListener implements View.OnClickListener {
    private final PopupWindow window;
    private final PopupHelper.PlaylistActionCallback callback;
    NewPlaylistClickListener(PopupWindow window, PopupHelper.PlaylistActionCallback callback) {
        this.window = window;
        this.callback = callback;
    }
    @Override
    public void onClick(View v) {
        window.dismiss();
        callback.onNewPlaylist();
    }
}
