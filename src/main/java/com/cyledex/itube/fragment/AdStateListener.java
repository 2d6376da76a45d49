/*
 * Keeps the playlist detail screen's ad button in step with the interstitial ad service: the
 * button is shown once an ad is loaded and removed from layout otherwise.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.cyledex.itube.service.InterstitialAdService.InterstitialAdListener;

class AdStateListener implements InterstitialAdListener {
	final PlaylistDetailFragment fragment;

	AdStateListener(PlaylistDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAdLoadStateChanged(boolean isLoaded) {
		if (isLoaded) {
			fragment.adButton.setVisibility(View.VISIBLE);
		} else {
			fragment.adButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Opening and closing the ad need no change to the button.
	 */
	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdClosed() {
	}
}
