/*
 * Mirrors the interstitial ad service's load state onto the tablet playlist fragment's ad icon,
 * showing it when an ad is loaded and hiding it otherwise; open and close events change nothing.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.cyledex.itube.service.InterstitialAdService;

class AdStateListener2 implements InterstitialAdService.InterstitialAdListener {
    final PlaylistDetailTabletFragment fragment;

    AdStateListener2(PlaylistDetailTabletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoadStateChanged(boolean isLoaded) {
        // GONE removes the icon from layout instead of leaving an empty gap.
        if (isLoaded) {
            fragment.adIcon.setVisibility(View.VISIBLE);
        } else {
            fragment.adIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdOpened() {

    }
}
