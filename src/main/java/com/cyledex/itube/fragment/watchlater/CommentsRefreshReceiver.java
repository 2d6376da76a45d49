/*
 * Resets a video detail fragment's comments when the refresh-comments broadcast arrives. It
 * empties the comment list, sets the loader's comment page token to an empty string and shows the
 * loading state.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommentsRefreshReceiver extends BroadcastReceiver {
    final VideoDetailFragment fragment;

    CommentsRefreshReceiver(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.netpower.refreshcomments".equals(intent.getAction())) {
            fragment.comments.clear();
            fragment.videoListLoader.setCommentPageToken("");
            fragment.showLoading();
        }
    }
}
