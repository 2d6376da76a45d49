/*
 * Same toggle as PanelVisibilityToggleListener, applied to the landscape description view: the
 * clicked view's selected state decides whether to hide or show, then it is inverted.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class SecondSelectionToggleClickListener implements View.OnClickListener {
    final VideoDetailFragment fragment;

    SecondSelectionToggleClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.subscribeView.isSelected()) {
            fragment.signInController.unsubscribe(fragment.channelId);
        } else {
            fragment.signInController.subscribeChannel(fragment.channelId);
        }
    }
}
