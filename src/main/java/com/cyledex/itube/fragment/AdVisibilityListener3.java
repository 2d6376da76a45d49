/*
 * Mirrors the interstitial ad service's load state onto the owning YoutubeFragment's adView:
 * visible when loaded, INVISIBLE when not, so the slot keeps its layout space; opened and closed
 * events change nothing.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.cyledex.itube.service.InterstitialAdService;

class AdVisibilityListener3 implements
		InterstitialAdService.InterstitialAdListener {
	final YoutubeFragment fragment;

	AdVisibilityListener3(YoutubeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onAdLoadStateChanged(boolean isLoaded) {
		if (isLoaded) {
			fragment.adView.setVisibility(View.VISIBLE);
		} else {
			fragment.adView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdClosed() {
	}
}
