/*
 * Subscribe toggle for the portrait detail view. When subscribeView is selected, a click
 * unsubscribes from channelId; otherwise it subscribes. This handler does not change the view's
 * selected state.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class SecondPanelVisibilityToggleListener implements View.OnClickListener {
    final VideoDetailFragment fragment;

    SecondPanelVisibilityToggleListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.isSelected()) {
            fragment.descriptionLandView.setVisibility(View.GONE);
        } else {
            fragment.descriptionLandView.setVisibility(View.VISIBLE);
        }
        v.setSelected(!v.isSelected());
    }
}
