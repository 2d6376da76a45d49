/*
 * Shows the account screen's ad image while an interstitial ad is loaded and hides it otherwise.
 * Open and close events are ignored.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.cyledex.itube.service.InterstitialAdService;

class AccountAdListener implements InterstitialAdService.InterstitialAdListener {
    final AccountFragment accountFragment;

    AccountAdListener(AccountFragment frag) {
        accountFragment = frag;
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLoadStateChanged(boolean isLoaded) {
        // GONE rather than INVISIBLE, so the image gives up its layout space.
        if (isLoaded) {
            accountFragment.adImage.setVisibility(View.VISIBLE);
        } else {
            accountFragment.adImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdClosed() {

    }
}
