/*
 * Interstitial ad contract: load with an activity, show now or once loaded, query load state, and
 * subscribe to open, close and load-state events.
 */
package com.cyledex.itube.service;

import android.app.Activity;

public interface InterstitialAdService{

    public void showAd();

    public void showWhenReady();

    public boolean isAdLoaded();

    public void loadAd(Activity activity);

    public void addListener(InterstitialAdListener listener);

    public void removeListener(InterstitialAdListener listener);

    public static interface InterstitialAdListener{

        public void onAdOpened();
        public void onAdLoadStateChanged(boolean loaded);
        public void onAdClosed();
    }
}
