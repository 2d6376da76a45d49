/*
 * Loads one page of up to 25 playlist videos without user credentials, using only the API key
 * stored in preferences. It lists the playlist items, saves the next-page token on its
 * PlaylistItemLoader and collects each item's video id. It then requests snippet, statistics and
 * content details for those ids in one call. The loader's handler receives 102 with the List of
 * Video, 110 for a page with no items, or 101 for any API or network error. There is no retry.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.cyledex.itube.util.ApiKeyManager;
import com.cyledex.itube.util.FormatUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class PlaylistItemTask implements Runnable {

	private final String playlistId;
	
	final PlaylistItemLoader loader;
	
	PlaylistItemTask(PlaylistItemLoader loader, String playlistId) {
		this.playlistId = playlistId;
		this.loader = loader;
	}
		
	@Override
	public void run() {
	    try {
	    	NetHttpTransport transport = new NetHttpTransport();
			JacksonFactory factory = new JacksonFactory();
			// The initializer adds nothing to requests, so no OAuth token is sent and the key
			// alone authorises both calls.
			HttpRequestInitializer initializer = new EmptyRequestInitializer(this);
				
			loader.youTube = YouTubeClient.builder(transport, factory, initializer)
				.setApplicationName("w2mtube").build();

			YouTube.PlaylistItems.List searchListRequest = loader.youTube.playlistItems().list("contentDetails,snippet");
			YouTube.Videos.List videoRequest = loader.youTube.videos().list("id,snippet");
			
			searchListRequest.setKey(loader.preferenceService.getString("youtube_apikey"));
			searchListRequest.setPlaylistId(playlistId);
			searchListRequest.setMaxResults(25L);
			Log.e("MyTube_Tablet", "Singlee mPageToke--->" + loader.pageToken);
			searchListRequest.setPageToken(loader.pageToken);

			// Call the API.
			PlaylistItemListResponse itemListResponse = searchListRequest.execute();
			// This is saved before the empty check, so the loader moves past this page even if the
			// details call fails.
			loader.pageToken = itemListResponse.getNextPageToken();
			List<PlaylistItem> searchResultList = itemListResponse.getItems();
			List<String> videoIds = new ArrayList<String>();
			for (int i = 0; i < searchResultList.size(); i++) {
		    	PlaylistItem sResult =  searchResultList.get(i);
		    	// Playlist items carry the video id under contentDetails, which is why that part
		    	// is requested in the list call.
		    	videoIds.add(sResult.getContentDetails().getVideoId());
		    }
			if (videoIds.size() == 0) {
				Message rMessage = loader.handler.obtainMessage();
				rMessage.what = 110;
				loader.handler.sendMessage(rMessage);
				return;
			}
			videoRequest.setKey(loader.preferenceService.getString("youtube_apikey"));
			videoRequest.setPart("snippet,statistics,contentDetails");
			videoRequest.setMaxResults(25L);
			videoRequest.setId(FormatUtils.joinWithComma(videoIds));
			List<Video> listResponse = videoRequest.execute().getItems();
			Message rMessage = loader.handler.obtainMessage();
			rMessage.what = 102;
			rMessage.obj = listResponse;
			loader.handler.sendMessage(rMessage);
	    } catch (GoogleJsonResponseException e) {
	    	// Falls back to the HTTP status code when the error response has no parsed details.
	    	int errorCode = e.getDetails() != null ? e.getDetails().getCode() : e.getStatusCode();
	    	// The null and empty checks guard the chain down to the first error's reason. Only a
	    	// 403 whose first reason is quotaExceeded rotates the key, and every error path still
	    	// ends in 101.
	    	if (errorCode == 403 && e.getDetails() != null && e.getDetails().getErrors() != null
	    			&& !e.getDetails().getErrors().isEmpty()
	    			&& "quotaExceeded".equals(e.getDetails().getErrors().get(0).getReason())) {
	    		ApiKeyManager.rotateApiKeyAndClientId();
			}
	    	Message rMessage = loader.handler.obtainMessage();
			rMessage.what = 101;
			loader.handler.sendMessage(rMessage);
        } catch (IOException e) {
        	e.printStackTrace();
        	Message rMessage = loader.handler.obtainMessage();
			rMessage.what = 101;
			loader.handler.sendMessage(rMessage);
        }
	}

}
