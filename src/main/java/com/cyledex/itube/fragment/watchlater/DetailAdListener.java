/*
 * Interstitial ad listener for the tablet channel detail screen that shows the fragment's right
 * button while an ad is loaded and hides it otherwise; open and close events are ignored.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class DetailAdListener implements com.cyledex.itube.service.InterstitialAdService.InterstitialAdListener {
    final ChannelDetailFragmentTablet fragment;

    DetailAdListener(ChannelDetailFragmentTablet channelDetailFragment)
    {
        fragment = channelDetailFragment;
    }

    @Override
    public void onAdClosed()
    {
    }

    @Override
    public void onAdLoadStateChanged(boolean adLoaded)
    {
        if (adLoaded)
        {
            fragment.rightButton.setVisibility(View.VISIBLE);
            return;
        } else
        {
            // 8 is View.GONE, so the button takes no layout space while no ad is ready.
            fragment.rightButton.setVisibility(8);
            return;
        }
    }

    @Override
    public void onAdOpened()
    {
    }
}
