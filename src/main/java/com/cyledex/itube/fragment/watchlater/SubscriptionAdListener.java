/*
 * Interstitial ad listener for the subscription screen that shows the fragment's right button
 * while an ad is loaded and removes it from the layout otherwise; open and close events are
 * ignored.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.cyledex.itube.service.InterstitialAdService;

class SubscriptionAdListener implements InterstitialAdService.InterstitialAdListener {
    final SubscriptionFragment fragment;

    SubscriptionAdListener(SubscriptionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed()
    {
    }

    @Override
    public void onAdLoadStateChanged(boolean flag)
    {
        if (flag)
        {
            fragment.rightButton.setVisibility(View.VISIBLE);
            return;
        } else
        {
            // The fragment's onResume applies the same visible-or-gone rule from the ad service's
            // current state.
            fragment.rightButton.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    public void onAdOpened()
    {
    }
}
