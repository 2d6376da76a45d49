/*
 * Toggles the subscription for a tablet channel detail fragment. The subscribe button's selected
 * state stands for the current status: selected leads to unsubscribe, not selected to subscribe.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {
    final ChannelDetailFragmentTablet fragment;

    FavoriteClickListener(ChannelDetailFragmentTablet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (fragment.subscribeButton.isSelected()) {
            fragment.accountManager.unsubscribe(fragment.channelId);
        } else {
            fragment.accountManager.subscribeChannel(fragment.channelId);
        }
    }
}
