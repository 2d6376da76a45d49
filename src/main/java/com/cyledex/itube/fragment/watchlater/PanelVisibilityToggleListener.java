/*
 * Toggles the detail fragment's description view. The clicked view's selected flag decides the
 * action: a selected view hides the description and an unselected one reveals it, after which the
 * flag flips.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class PanelVisibilityToggleListener implements View.OnClickListener {
    final VideoDetailFragment fragment;

    PanelVisibilityToggleListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.isSelected()) {
            fragment.descriptionView.setVisibility(View.GONE);
        } else {
            fragment.descriptionView.setVisibility(View.VISIBLE);
        }
        v.setSelected(!v.isSelected());
    }
}
