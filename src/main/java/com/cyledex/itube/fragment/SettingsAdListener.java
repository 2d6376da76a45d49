/*
 * Mirrors the interstitial ad service's load state on the settings screen: true shows the ad
 * image, the surprise row and its line view, and false hides all three with GONE. Open and close
 * events change nothing.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.cyledex.itube.service.InterstitialAdService.InterstitialAdListener;

class SettingsAdListener implements InterstitialAdListener {
	final SettingsFragment owner;

	SettingsAdListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdLoadStateChanged(boolean immediate) {
		if(immediate){
			owner.showAdView.setVisibility(View.VISIBLE);
			owner.surpriseView.setVisibility(View.VISIBLE);
			owner.surpriseLineView.setVisibility(View.VISIBLE);
		}else{
			owner.showAdView.setVisibility(View.GONE);
			owner.surpriseView.setVisibility(View.GONE);
			owner.surpriseLineView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAdClosed() {
	}
}
