/*
 * String keys for the share and play-progress history services.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor;

public class ServiceKeys {

	public static final String SHARE_SERVICE="share_service";
	public static final String HISTORY_PLAYPROGRESS_SERVICE="history_playprogress_service";
}
