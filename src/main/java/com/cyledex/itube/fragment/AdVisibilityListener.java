/*
 * Shows HistoryFragment's ad image while an interstitial ad is loaded and hides it otherwise. It
 * reacts only to load-state callbacks from the ad service; the open and close callbacks do
 * nothing.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.cyledex.itube.service.InterstitialAdService;

class AdVisibilityListener implements InterstitialAdService.InterstitialAdListener {
    final HistoryFragment owner;

    AdVisibilityListener(HistoryFragment historyFragment) {
        owner = historyFragment;
    }

    @Override
    public void onAdLoadStateChanged(boolean flag) {
        if (flag) {
            owner.adImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the image's space in the layout.
            owner.adImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }
}
