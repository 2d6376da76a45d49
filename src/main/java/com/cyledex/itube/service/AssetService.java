/*
 * Opens a resource by URL as a ResponseStream, throwing IOException on failure, and defines a
 * callback for load results.
 */
package com.cyledex.itube.service;

import com.cyledex.video.ResponseStream;

import java.io.IOException;

public interface AssetService{

    public ResponseStream openAsset(String url) throws IOException;


    public static interface AssetCallback{
        public void onAssetLoaded();
        public void onAssetError(Throwable e);
    }
}
