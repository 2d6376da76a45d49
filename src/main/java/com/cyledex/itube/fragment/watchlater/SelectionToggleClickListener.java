/*
 * Landscape twin of SecondSelectionToggleClickListener: subscribeLandView's selected state picks
 * the call, unsubscribing from channelId when selected and subscribing otherwise.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class SelectionToggleClickListener implements View.OnClickListener {
    final VideoDetailFragment fragment;

    SelectionToggleClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.subscribeLandView.isSelected()) {
            fragment.signInController.unsubscribe(fragment.channelId);
        } else {
            fragment.signInController.subscribeChannel(fragment.channelId);
        }
    }
}
