/*
 * Fades in VideoDetailFragment's channel thumbnail once the image loader finishes the load started
 * by showChannelInfo.
 */
package com.cyledex.itube.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class FadeInImageListener extends SimpleImageLoadingListener {
   final VideoDetailFragment videoDetail;

   FadeInImageListener(VideoDetailFragment videoDetail) {
      this.videoDetail = videoDetail;
   }

   @Override
   public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
      // A null bitmap means nothing was drawn, so the 500 ms fade is run on thumbnailView only for
      // a real image.
      if(loadedImage != null) {
         FadeInBitmapDisplayer.animate(this.videoDetail.thumbnailView, 500);
      }

   }
}
