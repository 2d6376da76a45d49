/*
 * Interstitial ad listener whose three callbacks are all empty, so load-state changes and the
 * opening or closing of an ad trigger nothing in the detail fragment.
 */
package com.cyledex.itube.fragment.watchlater;

import com.cyledex.itube.service.InterstitialAdService;

class EmptySyncCallback implements InterstitialAdService.InterstitialAdListener {
    final VideoDetailFragment fragment;

    EmptySyncCallback(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoadStateChanged(boolean adLoaded) {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }
}
