/*
 * Shows the search fragment's ad icon while an interstitial ad is loaded and hides it otherwise.
 * Ad open and close events are ignored.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.cyledex.itube.service.InterstitialAdService;

class SearchAdVisibilityListener implements InterstitialAdService.InterstitialAdListener {
    final SearchFragment fragment;

    SearchAdVisibilityListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override // com.cyledex.itube.service.InterstitialAdService.InterstitialAdListener
    public void onAdLoadStateChanged(boolean loaded) {
        if (loaded) {
            this.fragment.adIconView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout, so nearby views do not shift as the
            // ad state changes.
            this.fragment.adIconView.setVisibility(View.INVISIBLE);
        }
    }

    @Override // com.cyledex.itube.service.InterstitialAdService.InterstitialAdListener
    public void onAdClosed() {
    }

    @Override // com.cyledex.itube.service.InterstitialAdService.InterstitialAdListener
    public void onAdOpened() {
    }
}
