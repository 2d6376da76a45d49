/*
 * Relays tab changes from the channel bar to ChannelDetailFragment, storing the new index before
 * the fragment reacts.
 */
package com.cyledex.itube.fragment;

import com.zenvatix.widget.ChannelSelectedBar;

class ChannelSelectListener implements ChannelSelectedBar.OnItemChangedListener {

    private final ChannelDetailFragment fragment;

    ChannelSelectListener(ChannelDetailFragment channelDetailFragment) {
        fragment = channelDetailFragment;
    }

    @Override
    public void onItemChanged(int position) {
        // Set first so that code run by onTabSelected already sees the new index.
        fragment.currentTab = position;
        fragment.onTabSelected(position);
    }
}
