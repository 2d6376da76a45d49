/*
 * Shows MoreFragment's right button while an interstitial ad is loaded and removes it otherwise.
 * MoreFragment registers this listener with the ad service and applies the same rule in onResume.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.cyledex.itube.service.InterstitialAdService;

class MoreAdVisibilityListener implements InterstitialAdService.InterstitialAdListener {
    final MoreFragment owner;
    
    MoreAdVisibilityListener(MoreFragment moreFragment) {
      owner = moreFragment;
    }
    public void onAdLoadStateChanged(boolean flag) {
        if(flag) {
          owner.rightButton.setVisibility(View.VISIBLE);
        } else {
          owner.rightButton.setVisibility(View.GONE);
        }
      }

	@Override
	public void onAdOpened() {
		
	}

	@Override
	public void onAdClosed() {
		
	}
}
