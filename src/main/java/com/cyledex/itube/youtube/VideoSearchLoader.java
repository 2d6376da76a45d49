/*
 * Holds the handler, preference store, auth service, client, page token and access token that
 * PlaylistVideoLoader and PlaylistItemDeleteTask2 tasks work with, and starts those tasks on the
 * WallManager executor. A retry counter is exposed through a getter and setter.
 */
package com.cyledex.itube.youtube;

import android.os.Handler;

import com.google.api.services.youtube.YouTube;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.service.AuthService;

public class VideoSearchLoader {
	Handler handler;
	private static final int MAX_RETRIES = 3; 
	
	int retryCount = 0; 

	private static final long MAX_RESULTS = 25;
	
	private static final String LAST_PAGE_KEY = "islastpage";
	
	String pageToken = "";
	PreferenceStore preferenceService;
	AuthService oauthService;
	YouTube youTube;
	String accessToken;
	
	public VideoSearchLoader(Handler handler) {
		this.handler = handler;
		this.oauthService = (AuthService)WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
		this.preferenceService = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
	}
	
	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public String getPageToken() {
		return pageToken;
	}

	public void setPageToken(String pageToken) {
		this.pageToken = pageToken;
	}
	
    /**
     * The stored token comes from the auth service's getAccessToken, so the accessToken argument
     * is not read. Only channelId is passed on to the task.
     */
    public void loadChannelVideos(String channelId, String accessToken) {
		this.accessToken = oauthService.getAccessToken();
		PlaylistVideoLoader task = new PlaylistVideoLoader(this, channelId);
		WallManager.getInstance().getExecutor().execute(task);  
	}
    
    /**
     * Looks the auth service up again from WallManager and passes it to the task with the channel
     * id and playlistToken. The accessToken argument is not read here either.
     */
    public void loadVideosWithToken(String channelId, String accessToken, String playlistToken) {
    	AuthService service = (AuthService)WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
		this.accessToken = service.getAccessToken();
		PlaylistItemDeleteTask2 task = new PlaylistItemDeleteTask2(this, channelId, playlistToken, 
				service);
		WallManager.getInstance().getExecutor().execute(task);
	}
}
