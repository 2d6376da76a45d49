/*
 * Bridges interstitial ad SDK callbacks into InterstitialAdServiceImpl. It writes the service's
 * adLoaded flag and calls its notify methods, so registered listeners hear about load, open and
 * close events. A failed load schedules an AdRetryTask on the service's main-looper handler 8000
 * ms later, and every failure schedules another. Closing an ad requests the next one at once, so
 * the service keeps trying to hold a loaded ad.
 */
package com.cyledex.itube.playlist;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {

    final  InterstitialAdServiceImpl service;


    AdLoadListener(final InterstitialAdServiceImpl service) {
        super();
        this.service = service;

    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The flag is set before notifying, so listeners and a pending showWhenReady see the new
        // state.
        service.adLoaded = true;
        service.notifyLoadState();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        String msg = "InterstitialAd onAdFailedToLoad (%s)";
        String errorReason = "errorCode:" + errorCode;
        String logMessage = String.format(msg, errorReason);
        service.logger.debug(logMessage);
        service.adLoaded = false;
        service.notifyLoadState();

        //request Ad again
        service.handler.postDelayed(new AdRetryTask(this), 8000);
    }


    @Override
    public void onAdClosed() {
        service.requestNewAd();
        service.notifyAdClosed();
    }

    @Override
    public void onAdOpened() {
        service.notifyAdOpened();
    }

}
