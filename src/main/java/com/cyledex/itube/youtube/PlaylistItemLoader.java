/*
 * Holds the handler, preference store, client and page token that PlaylistItemTask reads and
 * updates. Each call starts one such task on the WallManager executor.
 */
package com.cyledex.itube.youtube;

import android.os.Handler;

import com.google.api.services.youtube.YouTube;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;

public class PlaylistItemLoader {
	Handler handler;
	private static final long MAX_RESULTS = 25;
	
	/**
	 * Each task overwrites this with the playlist's next-page token, so repeated
	 * loadPlaylistVideos calls walk forward through the playlist.
	 */
	String pageToken = "";
	PreferenceStore preferenceService;
	YouTube youTube;
	
	public PlaylistItemLoader(Handler handler) {
		this.handler = handler;
		this.preferenceService = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
	}

	public String getPageToken() {
		return pageToken;
	}

	public void setPageToken(String pageToken) {
		this.pageToken = pageToken;
	}
	
	/**
	 * Returns at once. Results arrive later on the handler as message 102, 110 or 101.
	 */
	public void loadPlaylistVideos(String playlistToken) {
		PlaylistItemTask task = new PlaylistItemTask(this, playlistToken);
		WallManager.getInstance().getExecutor().execute(task);
	}
}
