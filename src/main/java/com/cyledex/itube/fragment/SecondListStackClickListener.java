/*
 * Applies the same stack-from-bottom toggle as the video list handler, here to
 * ChannelDetailFragment's playlist list.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class SecondListStackClickListener implements View.OnClickListener {

    private final ChannelDetailFragment fragment;

    SecondListStackClickListener(ChannelDetailFragment channelDetailFragment) {
        fragment = channelDetailFragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.playlistListView.isStackFromBottom()) {
            fragment.playlistListView.setStackFromBottom(true);
        }
        // The final state is always stacked from the top, and a change away from true forces a new
        // layout.
        fragment.playlistListView.setStackFromBottom(false);
    }
}
