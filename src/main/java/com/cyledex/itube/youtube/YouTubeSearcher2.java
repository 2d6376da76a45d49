/*
 * Front object for the search tasks. The search and suggestion methods each wrap their arguments
 * in a task and hand it to WallManager's executor, so they return at once and results arrive later
 * as messages on the handler given to the constructor. The tasks read and write this object's
 * preferences, handler, pageToken and youtube fields directly.
 */
package com.cyledex.itube.youtube;

import android.os.Handler;

import com.google.api.services.youtube.YouTube;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;

public class YouTubeSearcher2 {
	private static final long MAX_RESULTS = 25;
	/**
	 * what code of the message that carries a suggestion list in obj.
	 */
	public static final int SUGGESTIONS_MESSAGE=100;
	PreferenceStore preferences;
	Handler handler;
	/**
	 * Every search task sends this token and replaces it with the next page token after a
	 * successful page, so repeated calls walk forward through the results.
	 */
	String pageToken="";
	
	public String getPageToken() {
		return pageToken;
	}

	public void setPageToken(String pageToken) {
		this.pageToken = pageToken;
	}

	YouTube youtube;
	
	public YouTubeSearcher2(Handler handler)
	{
		this.handler = handler;
		// The tasks read the API key from this store on each request.
		preferences= (PreferenceStore)WallManager.getInstance().getService("PREFERENCE_SERVICE");
		
	}
	
	public void searchVideos(String location, String type,String videoDuration, String order, String q, String maxDistance){
		// The arguments are reordered for the task constructor, which takes q, order,
		// videoDuration, type and then region; location becomes the region code.
		WallManager.getInstance().getExecutor().execute(new SearchVideosTask(this,q,order,videoDuration,type,location));
	}
	
	public void searchChannels(String q){
		WallManager.getInstance().getExecutor().execute(new SearchChannelsTask(this,q));
	}
	
	public void listChannelVideos(String channelId){
		WallManager.getInstance().getExecutor().execute(new ListChannelVideosTask(this,channelId));
	}
	
	public void searchPlaylists(String q){
		WallManager.getInstance().getExecutor().execute(new SearchPlaylistsTask(this,q));
	}
	
	public void fetchSuggestions(String query){
		WallManager.getInstance().getExecutor().execute(new FetchSuggestionsTask(this,query));
	}
}
