/*
 * Click handler that resets ChannelDetailFragment's video list by toggling its stack-from-bottom
 * flag.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class FirstListStackClickListener implements View.OnClickListener {

    private final ChannelDetailFragment fragment;

    FirstListStackClickListener(ChannelDetailFragment channelDetailFragment) {
        fragment = channelDetailFragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.videoListView.isStackFromBottom()) {
            fragment.videoListView.setStackFromBottom(true);
        }
        // The list always ends stacked from the top, and the change from true forces a fresh
        // layout that way.
        fragment.videoListView.setStackFromBottom(false);
    }
}
