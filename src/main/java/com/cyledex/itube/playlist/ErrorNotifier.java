/*
 * Wraps an exception and an asset callback in a Runnable, so that the error can be posted and
 * delivered later rather than inside the failing call. run uses only the callback and the
 * exception, not the owner.
 */
package com.cyledex.itube.playlist;

import com.cyledex.itube.service.AssetService;

class ErrorNotifier implements Runnable {
    final YoutubeFormatService owner;
    private final AssetService.AssetCallback errorCallback;
    private final Exception error;

    ErrorNotifier(YoutubeFormatService youtubeFormatService, AssetService.AssetCallback errorCallback, Exception error) {
        owner = youtubeFormatService;
        this.errorCallback = errorCallback;
        this.error = error;
    }

    @Override
    public void run() {
        errorCallback.onAssetError(error);
    }
}
