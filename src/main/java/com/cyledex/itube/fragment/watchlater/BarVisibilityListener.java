/*
 * Links the playlist detail fragment's ad icon to interstitial ad loading. The icon is visible
 * while an ad is loaded and removed otherwise; open and close events are ignored.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.cyledex.itube.service.InterstitialAdService;

class BarVisibilityListener implements InterstitialAdService.InterstitialAdListener {

    final PlaylistDetailFragment fragment;

    BarVisibilityListener(PlaylistDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoadStateChanged(boolean loaded) {
        if (loaded) {
            fragment.adIcon.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the icon takes no layout space.
            fragment.adIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {

    }
}
