/*
 * Toggles the channel subscription through channelController, choosing the call from the subscribe
 * button's selected state.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class SelectToggleClickListener implements View.OnClickListener {

    private final ChannelDetailFragment fragment;

    SelectToggleClickListener(ChannelDetailFragment channelDetailFragment) {
        fragment = channelDetailFragment;
    }

    @Override
    public void onClick(View v) {
        // Selected counts as subscribed here; this listener does not change the selected state
        // itself.
        if (fragment.subscribeButton.isSelected()) {
            fragment.channelController.unsubscribe(fragment.channelId);
        } else {
            fragment.channelController.subscribeChannel(fragment.channelId);
        }
    }
}
