/*
 * Click handler that forwards to ChannelDetailFragment.refreshTab and holds no state of its own.
 */
package com.cyledex.itube.fragment;

import android.view.View;

/**
 * Refreshes the current tab on click.
 */
class RefreshClickListener5 implements View.OnClickListener {

    private final ChannelDetailFragment fragment;

    RefreshClickListener5(ChannelDetailFragment channelDetailFragment) {
        fragment = channelDetailFragment;
    }

    @Override
    public void onClick(View v) {
        // Which tab gets refreshed is decided by the fragment.
        fragment.refreshTab();
    }
}
