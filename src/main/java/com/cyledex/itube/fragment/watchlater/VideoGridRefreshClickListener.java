/*
 * Click handler that makes ChannelDetailFragmentTablet run loadChannel again on demand.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class VideoGridRefreshClickListener implements View.OnClickListener {
    final ChannelDetailFragmentTablet fragment;

    VideoGridRefreshClickListener(ChannelDetailFragmentTablet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadChannel();
    }
}
