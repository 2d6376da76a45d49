/*
 * Forwards a ChannelSelectedBar selection change to ChannelDetailFragmentTablet, storing the
 * position in its tab field before calling switchTab with that same position.
 */
package com.cyledex.itube.fragment.watchlater;

import com.zenvatix.widget.ChannelSelectedBar;

class ItemChangedListener implements ChannelSelectedBar.OnItemChangedListener {
    final ChannelDetailFragmentTablet channelFragment;

    ItemChangedListener(ChannelDetailFragmentTablet channelFragment) {
        this.channelFragment = channelFragment;
    }

    @Override
    public void onItemChanged(int position) {
        channelFragment.tab = position;
        channelFragment.switchTab(position);

    }
}
