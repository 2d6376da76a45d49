/*
 * PLAY_LIST_SERVICE is the key the player activity passes to WallManager.getService.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor;

public final  class ServiceNames {
	public static final String YOUTUBE_HELPER_SERVICE="SERVICE_YOUTUBE_HELPER";
	public static final String PLAY_LIST_SERVICE="SERVICE_PLAY_LIST";
	
}
