/*
 * Fetches one page of a channel's newest videos on a background thread and reports the outcome to
 * the ChannelFetcher's handler. Each run searches the channel by date for up to 25 video ids and
 * stores the next-page token on the loader, so the following run continues from there. It then
 * fetches snippet, statistics and content details for those ids in one videos request. The handler
 * receives 102 with the List of Video, 110 when the page holds no ids, or 101 on failure. A 401
 * refreshes the loader's shared access token through its oauth service and repeats the whole
 * sequence.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.cyledex.itube.util.ApiKeyManager;
import com.cyledex.itube.util.FormatUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ChannelSearchTask implements Runnable {
	
	private final String channelId;
	
	final ChannelFetcher loader;
	
	ChannelSearchTask(ChannelFetcher loader, String channelId) {
		this.channelId = channelId;
		this.loader = loader;
	}

	@Override  
	public void run() {
		// retries counts successful refreshes. Together with the retries > 3 check and the loop
		// condition, this allows four attempts in total: a fourth 401 raises retries to 4, sends
		// 101 and ends the loop.
		int retries = 0;
		boolean retry;
		// After a 401 the request is retried with a refreshed access token, at most 3 times.
		do {
			retry = false;
			try { 
				
				NetHttpTransport transport = new NetHttpTransport();
				JacksonFactory factory = new JacksonFactory();
				// A new credential and client are built on each pass, so a token refreshed in the
				// catch block is used by the next attempt.
				GoogleCredential credential = new GoogleCredential();
				credential.setAccessToken(loader.accessToken);
					
				// The client is stored on the loader and replaces whatever an earlier task left
				// there.
				loader.youTube = YouTubeClient.builder(transport, factory, credential)
					.setApplicationName("w2mtube").build();
				
				YouTube.Search.List ourResultRequest = loader.youTube.search().list("id,snippet");
		        YouTube.Videos.List videoRequest = loader.youTube.videos().list("id,snippet");
				// Set your developer key for non-authenticated requests.
		        ourResultRequest.setKey(loader.preferenceService.getString("youtube_apikey"));
		        ourResultRequest.setType("video");
		        ourResultRequest.setOrder("date");
		        ourResultRequest.setChannelId(channelId);
		        ourResultRequest.setMaxResults(25L);
		        Log.e("MyTube_Tablet", "Singlee mPageToke--->" + loader.pageToken);
		        // The page token is read from the loader and written back below, so successive
		        // runs page forward through the channel.
		        ourResultRequest.setPageToken(loader.pageToken);
		        String nextToken;

		        // Call the API.
		        SearchListResponse searchResponse = ourResultRequest.execute();
		        nextToken = searchResponse.getNextPageToken();
		        // This is written before the items are checked, so the loader advances even when
		        // this page turns out empty or the details request later fails.
		        loader.pageToken = nextToken;
		        
		        List<SearchResult> searchResultList = searchResponse.getItems();
		        List<String> videoIds =  new ArrayList<String>();
		        for(int i = 0; i < searchResultList.size(); i++) {
		        	SearchResult sResult =  searchResultList.get(i);
		        	videoIds.add(sResult.getId().getVideoId());
		        }
		        // A page with no results sends 110 and returns, which also exits the retry loop
		        // without another pass.
		        if (videoIds.size() == 0) {
			        Message rMessage = loader.handler.obtainMessage();
			        rMessage.what = 110;
			        loader.handler.sendMessage(rMessage);
			        return;
				}
		        videoRequest.setKey(loader.preferenceService.getString("youtube_apikey"));
		        videoRequest.setPart("snippet,statistics,contentDetails");
		        videoRequest.setMaxResults(25L);
		        // All ids go into one comma-joined id filter. The search page size of 25 matches
		        // the details limit, so every result fits in one request.
		        videoRequest.setId(FormatUtils.joinWithComma(videoIds));
		        VideoListResponse videoResponse = videoRequest.execute();
		        List<Video> videoList = videoResponse.getItems();
		        Message rMessage = loader.handler.obtainMessage();
		        rMessage.what = 102;
		        // The list travels as Message.obj, and the handler must cast it back to
		        // List<Video> when it sees what 102.
		        rMessage.obj = videoList;
		        loader.handler.sendMessage(rMessage);
			} catch(GoogleJsonResponseException e) {
				int errorCode = e.getDetails().getCode();
				Log.e("IOException", "getUserChannelInfo errorCode--->" + errorCode);
				// On 401 the stored token is replaced and the loop repeats; if the service returns
				// null or the retries are used up, message 101 is sent.
				if (errorCode == 401) {
					loader.accessToken = loader.oauthService.refreshAccessToken();
					if (loader.accessToken != null) {
						retries++;
						retry = true;
					}
					// !retry covers a refresh that returned null, and retries > 3 covers the
					// fourth consecutive 401. In both cases the while condition also fails, so the
					// loop ends after this message.
					if (!retry || retries > 3) {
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
