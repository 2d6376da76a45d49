/*
 * Keeps the fragment's ad view in step with the interstitial ad service: the view is shown once an
 * ad has loaded and hidden when it has not. Opened and closed ad events change nothing.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.cyledex.itube.service.InterstitialAdService.InterstitialAdListener;

class AdStateListener implements InterstitialAdListener {
    final YoutubeTabletFragment fragment;

    AdStateListener(YoutubeTabletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoadStateChanged(boolean loaded) {
        if (loaded) {
            fragment.adView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift.
            fragment.adView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAdOpened() {
        // DO nothing for now
    }

    @Override
    public void onAdClosed() {
        // Do nothing for now
    }
}
