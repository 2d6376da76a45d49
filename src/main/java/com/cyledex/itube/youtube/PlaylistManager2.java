/*
 * Provides the entry points for the playlist operations. Each public method stores the caller's
 * access token on this object and queues a task on the shared executor, and each task reports
 * through the Handler given to the constructor. The tasks read and write this object's fields
 * directly: the token, the page token used to step through a playlist, and the video-to-item map
 * that later removals depend on.
 */
package com.cyledex.itube.youtube;

import android.os.Handler;

import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.service.AuthService;

import java.util.HashMap;
import java.util.Map;

public class PlaylistManager2 {
	/**
	 * Playlist type codes passed to the tasks, which map each code to a related playlist of the
	 * user's channel.
	 */
	static public final int LIKES_PLAYLIST = 101;
	static public final int HISTORY_PLAYLIST = 102;
	static public final int FAVORITES_PLAYLIST = 103;
	static public final int WATCH_LATER_PLAYLIST = 104;
	static public final int UPLOADS_PLAYLIST = 105;

	// messages
	static public final int PLAYLIST_LOADED_WHAT = 201; // playlist has been loaded
	static public final int PLAYLIST_EMPTY_WHAT  = 202; // playlist is empty
	static public final int UNUSED_TYPE 		 = 203; // unused type;
	static public final int PLAYLIST_ERROR_WHAT  = 210; // generic playlist error

	static public final int VIDEO_DELETED_WHAT       = 301; // video deleted from playlist
	static public final int VIDEO_DELETE_ERROR_WHAT = 310; //playlist error

	static public final int ADD_PLAYLIST_OK_WHAT    = 601; // add video to playlist ok
	static public final int ADD_PLAYLIST_ERROR_WHAT = 610; // playlist error
	static public final int DEFAULT_PLAYLIST_TYPE    = UPLOADS_PLAYLIST;
	private static final int MAX_RETRIES           = 3;
	private static final long PAGE_SIZE            = 10;
	private static final String PLAYLIST_FULL_REASON = "playlistContainsMaximumNumberOfVideos";
	/**
	 * Holds the page token from the last playlist fetch, which becomes null after the last page.
	 * Setting it to null makes the next fetch start from the first page.
	 */
	String nextPageToken;
	String accessToken;
	/**
	 * Filled by PlaylistVideosTask from each fetched page and read by PlaylistItemDeleteTask to
	 * turn a video id into its playlist item id.
	 */
	Map<String, String> videoIdToItemId = new HashMap<String, String>();
	Handler handler;
	AuthService oauthService;
	PreferenceStore preferenceService;

	public PlaylistManager2(Handler handler) {
		this.handler = handler;
		oauthService =  (AuthService)WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
		preferenceService = (PreferenceStore)WallManager.getInstance().getService("PREFERENCE_SERVICE");
	}

	public String getNextPageToken() {
		return nextPageToken;
	}

	public void setNextPageToken(String nextPageToken) {
		this.nextPageToken = nextPageToken;
	}

    public void fetchPlaylistVideos(int playlistType,String accessToken) {
		this.accessToken = accessToken;
        WallManager.getInstance().getExecutor().execute(new PlaylistVideosTask(this,playlistType));
    }
	public void addVideoToPlaylist(String videoId, int playlistType, String accessToken) {
		this.accessToken = accessToken;
		WallManager.getInstance().getExecutor().execute(new PlaylistInsertTask(this, playlistType, videoId));
	}

	public void removePlaylistItem(String videoId, String accessToken) {
		this.accessToken = accessToken;
		WallManager.getInstance().getExecutor().execute(new PlaylistItemDeleteTask(this, videoId));
	}

	public void deleteVideo(String videoId, String accessToken)
	{
		this.accessToken = accessToken;
		WallManager.getInstance().getExecutor().execute(new VideoDeleteTask(this, videoId));
	}
}
