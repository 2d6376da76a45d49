/*
 * Interstitial ad listener that shows the history fragment's right ad icon once an ad is loaded
 * and hides it otherwise; open and close events are ignored.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.cyledex.itube.service.InterstitialAdService.InterstitialAdListener;

class VisibilityListener implements InterstitialAdListener {
	final HistoryFragment fragment;


	VisibilityListener(HistoryFragment fragment) {
		this.fragment = fragment;
		return;
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdLoadStateChanged(boolean isLoaded) {
		if (isLoaded) {
			// 0 is View.VISIBLE.
			this.fragment.adIconRight.setVisibility(0);
		} else {
			this.fragment.adIconRight.setVisibility(View.INVISIBLE);
			return;
		}
		
	}

	@Override
	public void onAdOpened() {
	}

}
