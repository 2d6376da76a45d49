package com.cyledex.itube.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Utility class to create the {@link com.nostra13.universalimageloader.core.DisplayImageOptions} required to load images
 * used within this app.
 */
public class ImageOptionsFactory {
	
    /**
     * One placeholder image serves for loading, empty URI and failure. Images are cached in memory
     * and on disk, and the EXIF orientation is applied.
     */
    public static DisplayImageOptions createImageOptions(int loadingImageResource) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImageResource)
                .showImageForEmptyUri(loadingImageResource)
                .showImageOnFail(loadingImageResource)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }
	
}
