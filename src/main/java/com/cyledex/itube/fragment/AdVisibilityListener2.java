/*
 * Mirrors the interstitial ad's load state onto the subscription fragment's right header button.
 * The button is shown once an ad is loaded and removed otherwise.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.cyledex.itube.service.InterstitialAdService;

class AdVisibilityListener2 implements InterstitialAdService.InterstitialAdListener {
    final SubscriptionFragment2 fragment;

    AdVisibilityListener2(SubscriptionFragment2 subscriptionFragment) {
        this.fragment = subscriptionFragment;
    }

    @Override // com.cyledex.itube.service.InterstitialAdService.InterstitialAdListener
    public void onAdLoadStateChanged(boolean loaded) {
        // GONE rather than INVISIBLE, so the button takes no header space while no ad is ready.
        if (loaded) {
            this.fragment.rightButton.setVisibility(View.VISIBLE);
        } else {
            this.fragment.rightButton.setVisibility(View.GONE);
        }
    }

    @Override // com.cyledex.itube.service.InterstitialAdService.InterstitialAdListener
    public void onAdClosed() {
    }

    @Override // com.cyledex.itube.service.InterstitialAdService.InterstitialAdListener
    public void onAdOpened() {
    }
}
