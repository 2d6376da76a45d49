/*
 * Requests the signed-in user's own channel on a background executor and reports the outcome to
 * the caller's Handler. The constructor looks up the OAuth and preference services once, and
 * fetchChannelInfo hands the work to ChannelInfoTask, which reads the token, client and services
 * back from this object.
 */
package com.cyledex.itube.youtube;

import android.os.Handler;

import com.google.api.services.youtube.YouTube;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.service.AuthService;

public class ChannelInfoFetcher {
	/* message */
	// the user channel information
	public final static int CHANNEL_INFO_WHAT = 90;
	// the user channel is empty or error
	public final static int CHANNEL_EMPTY_WHAT = 91;

	/* error code */
	public final static int UNAUTHORIZED_CODE = 401;

	private static final int MAX_RETRIES = 3;
	Handler handler;
	AuthService oauthService;
	PreferenceStore preferenceService;
	/**
	 * Static, so every fetcher shares the client built by the most recent task run.
	 */
	static YouTube youtubeClient;
	String accessToken;

	public ChannelInfoFetcher(Handler handler) {
		this.handler = handler;
		oauthService =  (AuthService)WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
		preferenceService = (PreferenceStore)WallManager.getInstance().getService("PREFERENCE_SERVICE");
	}

	public void fetchChannelInfo(String accessToken) {
		this.accessToken = accessToken;
		WallManager.getInstance().getExecutor().execute(new ChannelInfoTask(this));
	}
}
