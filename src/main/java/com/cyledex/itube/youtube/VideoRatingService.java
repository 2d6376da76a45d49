/*
 * Starts video rating work on the shared executor. rateVideo and getVideoRating each store the
 * caller's access token on this service and then queue a task that receives the service, the video
 * id and, for rating, the rating value.
 */
package com.cyledex.itube.youtube;

import android.os.Handler;

import com.google.api.services.youtube.YouTube;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.service.AuthService;

public class VideoRatingService {

	public static final String LIKE = "like";
    public static final String DISLIKE = "dislike";
	public static final String NONE = "none";
    public static final int MSG_RATED = 500;
    public static final int MSG_RATE_FAILED = 501;
    public static final int MSG_RATING_LOADED = 510;
    public static final int MSG_RATING_LOAD_FAILED = 511;
	private static final int MAX_RETRIES = 3;

	private static YouTube youTubeInstance;

	AuthService oauthService;
    Handler handler;
    String accessToken;
    PreferenceStore preferences;

	public VideoRatingService(Handler h)
	{
		this.handler = h;
		// Both services are looked up by name from the app-wide manager once, at construction.
		oauthService = (AuthService) WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
		preferences = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");

	}

	public void rateVideo(String videoId, String rating, String accessTokenValue) {
		// Stored before the task is queued, so the value is in place before the task can run.
		accessToken = accessTokenValue;
		RateVideoTask r = new RateVideoTask(this,videoId, rating);
		WallManager.getInstance().getExecutor().execute(r);
	}

	public void getVideoRating(String videoId, String accessTokenValue) {
		this.accessToken = accessTokenValue;
		GetRatingTask g = new GetRatingTask(this,videoId);
		WallManager.getInstance().getExecutor().execute(g);
	}



}
