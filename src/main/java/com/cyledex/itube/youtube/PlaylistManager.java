/*
 * Entry point for playlist operations: each public method stores the caller's access token and
 * submits one task to WallManager's shared executor, so every call returns at once. The tasks read
 * this object's package-private fields for the handler, auth service, preferences, token and page
 * cursor. They report results only as messages on the constructor's handler, may replace
 * accessToken after a refresh, and LoadPlaylistsTask advances pageToken.
 */
package com.cyledex.itube.youtube;

import android.os.Handler;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemSnippet;
import com.google.api.services.youtube.model.ResourceId;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.service.AuthService;

public class PlaylistManager {
	private static final int MAX_RETRIES = 3;
	/**
	 * Static, so it is shared by all managers; CreatePlaylistTask, DeletePlaylistTask and
	 * LoadPlaylistsTask overwrite it on each run.
	 */
	static YouTube youTube;
	public static final long MAX_RESULTS = 25L;
	Handler handler;
	AuthService oauthService;
	PreferenceStore preferences;
	String accessToken;
	/**
	 * Page cursor read and replaced by LoadPlaylistsTask; setPageToken lets callers choose the
	 * page that the next load requests.
	 */
	String pageToken = "";
	public PlaylistManager(Handler handler){
		this.handler = handler;
		oauthService = (AuthService)WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
		preferences = (PreferenceStore)WallManager.getInstance().getService("PREFERENCE_SERVICE");
	}

	public String getPageToken() {
		return pageToken;
	}

	public void setPageToken(String pageToken) {
		this.pageToken = pageToken;
	}

	public void loadPlaylists(String accessToken) {
		// The token is stored before submitting because the task reads it from this field, not
		// from an argument.
		this.accessToken = accessToken;
		WallManager.getInstance().getExecutor().execute(new LoadPlaylistsTask(this));
	}

	public void createPlaylist(String accessToken, String title, String description) {
		this.accessToken = accessToken;
		WallManager.getInstance().getExecutor().execute(new CreatePlaylistTask(this,title,description));
	}

	public void addPlaylistItem(String videoId, String playlistId,
			String accessToken) {
		this.accessToken = accessToken;
		WallManager.getInstance().getExecutor().execute(new AddPlaylistItemTask(this,videoId,playlistId));
	}

	public void addPlaylistItemWithRetry(String videoId, String playlistId,
			String accessToken) {
		this.accessToken = accessToken;
		WallManager.getInstance().getExecutor().execute(new AddPlaylistItemRetryTask(this,videoId,playlistId));
	}

	public void deletePlaylist(String accessToken, String playlistId) {
		this.accessToken = accessToken;
		WallManager.getInstance().getExecutor().execute(new DeletePlaylistTask(this,playlistId));
	}
	private PlaylistItem buildPlaylistItem(String videoId,String playlistId) {
		ResourceId id = new ResourceId();
		id.setKind("youtube#video");
		id.setVideoId(videoId);
		PlaylistItemSnippet pis = new PlaylistItemSnippet();
		pis.setPlaylistId(playlistId);
		pis.setResourceId(id);
		PlaylistItem item = new PlaylistItem();
		item.setSnippet(pis);
		return item;
	}
}
