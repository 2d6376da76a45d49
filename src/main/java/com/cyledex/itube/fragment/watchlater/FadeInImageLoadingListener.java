/*
 * Image-loader listener for the channel thumbnail: once a bitmap arrives it runs a 500 ms fade-in
 * on both the portrait and landscape thumbnail views of the detail fragment.
 */
package com.cyledex.itube.fragment.watchlater;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class FadeInImageLoadingListener extends SimpleImageLoadingListener {
    final VideoDetailFragment fragment;

    FadeInImageLoadingListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap skips the animation and leaves both views as they were.
        if (loadedImage != null) {
            FadeInBitmapDisplayer.animate(fragment.channelThumbView, 500);
            FadeInBitmapDisplayer.animate(fragment.channelThumbLandView, 500);
        }
    }
}
