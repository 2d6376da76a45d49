/*
 * Attached to the load-failure text; a tap restarts loading the watch-later list through
 * refreshVideos.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class RetryClickListener4 implements View.OnClickListener {
    final WatchLaterFragment fragment;

    RetryClickListener4(WatchLaterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshVideos();
    }
}
