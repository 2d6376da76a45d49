/*
 * Declares fixed string identifiers for five services as compile-time constants; the class holds
 * nothing else.
 */
package com.cyledex.config;

public final class ServiceNames {
    public static final String playlistService = "PLAYLIST_SERVICE";
    public static final String searchService = "SEARCH_SERVICE";
    public static final String downloadService = "DOWNLOAD_SERVICE";
    public static final String preferenceService = "PREFERENCE_SERVICE";
    public static final String dropboxService = "DROPBOX_SERVICE";
}
