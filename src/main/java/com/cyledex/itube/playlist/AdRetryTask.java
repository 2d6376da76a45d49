/*
 * Runnable posted after a failed ad load; it asks the listener's service to request a new ad.
 */
package com.cyledex.itube.playlist;

class AdRetryTask implements Runnable{

    final AdLoadListener listener;

    AdRetryTask(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.service.requestNewAd();
    }
}
