/*
 * Listener that VideoDetailFragment registers with the interstitial ad service in onCreate and
 * removes in onDestroy; all three callbacks do nothing.
 */
package com.cyledex.itube.fragment;

import com.cyledex.itube.service.InterstitialAdService;

class VideoDetailAdListener implements InterstitialAdService.InterstitialAdListener {
   final VideoDetailFragment videoDetail;

   VideoDetailAdListener(VideoDetailFragment videoDetail) {
      this.videoDetail = videoDetail;
   }

   @Override
   public void onAdLoadStateChanged(boolean isLoaded) {
   }

   @Override
   public void onAdOpened() {
   }

   @Override
   public void onAdClosed() {
   }
}
