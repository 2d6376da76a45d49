/*
 * Interstitial ad callback for ChannelDetailFragment that reacts only to load-state changes and
 * ignores open and close events.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.cyledex.itube.service.InterstitialAdService;

/**
 * Shows the fragment's right button only while the ad load state is true.
 */
class ViewVisibilityListener implements InterstitialAdService.InterstitialAdListener {

    private final ChannelDetailFragment fragment;

    ViewVisibilityListener(ChannelDetailFragment channelDetailFragment) {
        fragment = channelDetailFragment;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoadStateChanged(boolean isLoaded) {
        if (isLoaded) {
            // VISIBLE when an ad is loaded; GONE rather than INVISIBLE also frees the button's
            // layout space.
            fragment.rightButton.setVisibility(View.VISIBLE);
        } else {
            fragment.rightButton.setVisibility(View.GONE);
        }
    }
}
