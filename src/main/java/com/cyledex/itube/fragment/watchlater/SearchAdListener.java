/*
 * Interstitial ad listener for the search screen that shows the fragment's ad icon while an ad is
 * loaded; open and close events are ignored.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class SearchAdListener implements com.cyledex.itube.service.InterstitialAdService.InterstitialAdListener {
    final SearchFragment fragment;

    SearchAdListener(SearchFragment searchfragment)
    {
        fragment = searchfragment;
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
            fragment.adIcon.setVisibility(View.VISIBLE);
            return;
        } else
        {
            // 4 is View.INVISIBLE, so the hidden icon still keeps its space in the layout.
            fragment.adIcon.setVisibility(4);
            return;
        }
    }

    @Override
    public void onAdOpened()
    {
    }
}
