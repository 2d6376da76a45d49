/*
 * Fetches one page of a channel's playlists for the ChannelFetcher's handler. A search limited to
 * playlists, ordered by date and capped at 25 yields playlist ids and the next-page token, which
 * is stored on the loader. A playlists request then fetches snippet and content details for all
 * those ids at once. Both requests carry the API key and the constructor's oauthToken, while the
 * client's credential uses the loader's current access token. The handler receives 106 with the
 * List of Playlist, 110 when the page is empty, or 101 on failure. A 401 refreshes the loader's
 * token and repeats the sequence.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistListResponse;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.cyledex.itube.util.ApiKeyManager;
import com.cyledex.itube.util.FormatUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class PlaylistSearchTask implements Runnable {
	
	private final String channelId;
	/**
	 * This is set on both requests as their OAuth token parameter and is never refreshed. Only the
	 * credential's access token is replaced after a 401.
	 */
	private final String oauthToken;
	
	final ChannelFetcher loader;
	
	PlaylistSearchTask(ChannelFetcher loader, String oauthToken, String channelId) {
		this.oauthToken = oauthToken;
		this.channelId = channelId;
		this.loader = loader;
	}

	@Override  
	public void run() {
		// Trace: the first three 401s with a refreshed token raise retries to 1, 2 and 3 and
		// repeat. A fourth 401 fails retries < 3, sends 101 and leaves retry false, ending the
		// loop. The token is still refreshed on that last pass.
		int retries = 0;
		boolean retry;
		// After a 401 the request is retried with a refreshed access token, at most 3 times.
		do {
			retry = false;
			try { 
				
				NetHttpTransport transport = new NetHttpTransport();
				JacksonFactory factory = new JacksonFactory();
				GoogleCredential credential = new GoogleCredential();
				// The credential is rebuilt each pass, so a retry uses the token stored by the
				// refresh in the catch block.
				credential.setAccessToken(loader.accessToken);
					
				loader.youTube = YouTubeClient.builder(transport, factory, credential)
					.setApplicationName("w2mtube").build();
				
				YouTube.Search.List ourResultRequest = loader.youTube.search().list("id,snippet");
		        YouTube.Playlists.List playlistRequest = loader.youTube.playlists().list("id,snippet");
				// Set your developer key for non-authenticated requests.
		        ourResultRequest.setKey(loader.preferenceService.getString("youtube_apikey"));
		        ourResultRequest.setType("playlist");
		        ourResultRequest.setOrder("date");
		        ourResultRequest.setOauthToken(oauthToken);
		        ourResultRequest.setChannelId(channelId);
		        ourResultRequest.setMaxResults(25L);
		        Log.e("MyTube_Tablet", "Singlee mPageToke--->" + loader.pageToken);
		        ourResultRequest.setPageToken(loader.pageToken);

		        // Call the API.
		        SearchListResponse searchResponse = ourResultRequest.execute();
		        String nextToken = searchResponse.getNextPageToken();
		        // This is stored before the empty check, so a page with no playlists still
		        // advances the loader's position.
		        loader.pageToken = nextToken;
		        
		        List<SearchResult> searchResultList = searchResponse.getItems();
		        List<String> playlistIds =  new ArrayList<String>();
		        for(int i = 0; i < searchResultList.size(); i++) {
		        	SearchResult sResult =  searchResultList.get(i);
		        	// Each result is read through getPlaylistId, and the search type set above
		        	// limits results to playlists.
		        	playlistIds.add(sResult.getId().getPlaylistId());
		        }
		        // Returning from inside the do-while ends run without another pass.
		        if (playlistIds.size() == 0) {
			        Message rMessage = loader.handler.obtainMessage();
			        rMessage.what = 110;
			        loader.handler.sendMessage(rMessage);
			        return;
				}
		        playlistRequest.setKey(loader.preferenceService.getString("youtube_apikey"));
		        playlistRequest.setPart("snippet,contentDetails");
		        playlistRequest.setMaxResults(25L);
		        playlistRequest.setOauthToken(oauthToken);
		        playlistRequest.setId(FormatUtils.joinWithComma(playlistIds));
		        PlaylistListResponse videoResponse = playlistRequest.execute();
		        List<Playlist> videoList = videoResponse.getItems();
		        Message rMessage = loader.handler.obtainMessage();
		        // 106 separates playlist results from the 102 video results that the same
		        // ChannelFetcher's handler receives from ChannelSearchTask.
		        rMessage.what = 106;
		        rMessage.obj = videoList;
		        loader.handler.sendMessage(rMessage);
			} catch(GoogleJsonResponseException e) {
				int errorCode = e.getDetails().getCode();
				Log.e("IOException", "getUserChannelInfo errorCode--->" + errorCode);
				if (errorCode == 401) {
					loader.accessToken = loader.oauthService.refreshAccessToken();
					if (loader.accessToken != null && retries < 3) {
						retries++;
						retry = true;
					} else {
						Message rMessage = loader.handler.obtainMessage();
						rMessage.what = 101;
						loader.handler.sendMessage(rMessage);
					}
						
				} else if (errorCode == 403 && e.getDetails().getErrors().get(0).getReason().equals("quotaExceeded")) {
					ApiKeyManager.rotateApiKeyAndClientId();
					Message rMessage = loader.handler.obtainMessage();
					rMessage.what = 101;
					loader.handler.sendMessage(rMessage);
				} else {
					Message rMessage = loader.handler.obtainMessage();
					rMessage.what = 101;
					loader.handler.sendMessage(rMessage);
				}
			} catch (IOException e) {
				e.printStackTrace();
				Message rMessage = loader.handler.obtainMessage();
				rMessage.what = 101;
				loader.handler.sendMessage(rMessage);
			}
		} while (retry && retries <= 3);
    }
}
