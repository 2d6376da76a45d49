/*
 * Shows the owning AccountFragment's left ad icon while an interstitial ad is loaded and hides it
 * otherwise; open and close events change nothing.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.cyledex.itube.service.InterstitialAdService;

class AdVisibilityListener implements InterstitialAdService.InterstitialAdListener {
	
	final AccountFragment owner;
	
	AdVisibilityListener(AccountFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAdClosed() {
		
	}

	@Override
	public void onAdLoadStateChanged(boolean isLoaded) {
		if(isLoaded)
			owner.adIconLeft.setVisibility(View.VISIBLE);
		else
			owner.adIconLeft.setVisibility(View.GONE);
	}

	@Override
	public void onAdOpened() {
		
	}

}
