/*
 * Searches for channels matching a query, newest first, and posts their full records to the
 * owner's handler. A search.list call of type channel, paged by owner.pageToken, yields up to 25
 * channel ids. A channels.list call then fetches snippet, statistics and content details for those
 * ids. owner.pageToken moves to the next page token only after both calls succeed, so any failure
 * leaves paging where it was. Results post 103 and an empty page posts 111. Errors post 101, after
 * the key is rotated if the error is a quotaExceeded 403.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.cyledex.itube.util.ApiKeyManager;
import com.cyledex.itube.util.FormatUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class SearchChannelsTask implements Runnable {
	private final  String query;
	final YouTubeSearcher2 owner;
	
	SearchChannelsTask(YouTubeSearcher2 owner, String q) {
		this.owner = owner;
		query = q;
	}

	@Override
	public void run() {

		try {
			// This object is used to make YouTube Data API requests. The last
			// argument is required, but since we don't need anything
			// initialized when the HttpRequest is initialized, we override
			// the interface and provide a no-op function.
			NetHttpTransport httpTransport;
			JacksonFactory jsonFactory;

			httpTransport = new NetHttpTransport();
			jsonFactory = new JacksonFactory();

			// Each run builds a new client and overwrites owner.youtube, which the other search
			// tasks also replace.
			owner.youtube = YouTubeClient.builder(httpTransport, jsonFactory, new SearchChannelsInitializer(this)).setApplicationName("w2mtube").build();

			// Define the API request for retrieving search results.
			YouTube.Search.List search = owner.youtube.search().list("id,snippet");
			// This request runs only after the search returns ids; setPart below replaces the part
			// given here.
			YouTube.Channels.List channelRequest = owner.youtube.channels().list("id,snippet");
			// Set the developer key for non-authenticated requests.
			search.setKey(owner.preferences.getString("youtube_apikey"));
			search.setQ(query);
			search.setOrder("date");
			search.setType("channel");

			search.setMaxResults(25L);
			Log.e("MyTube_Tablet", "Dev mPageToke--->"+ owner.pageToken);
			// The page token is shared with the video, playlist and channel-video tasks on the
			// same owner, so a token they left is sent here unless the caller resets it first.
			search.setPageToken(owner.pageToken);

			// Call the API.
			SearchListResponse searchResponse = search.execute();
			
			List<SearchResult> searchResultList = searchResponse.getItems();
			List<String> channelIds = new ArrayList<String>();
			for(int i=0;i<searchResultList.size();i++){
				// Takes the channel id from each result, keeping the search's order.
				channelIds.add(searchResultList.get(i).getId().getChannelId());
			}
			
			// No ids means nothing to look up: the task posts 111, skips the second call and keeps
			// the current page token.
			if(channelIds.size()==0){
				Message msg = owner.handler.obtainMessage();
				// no more results
				msg.what = 111;
				owner.handler.sendMessage(msg);
				return;
			}
			
			channelRequest.setKey(owner.preferences.getString("youtube_apikey"));
			channelRequest.setPart("snippet,statistics,contentDetails");
			// The limit of 25 equals the search page size, so one response can hold every channel
			// from the page.
			channelRequest.setMaxResults(25L);
			channelRequest.setId(FormatUtils.joinWithComma(channelIds));
			
			ChannelListResponse channelListResponse = channelRequest.execute();
			List<Channel> channels = channelListResponse.getItems();
			owner.pageToken = searchResponse.getNextPageToken();

			Message msg = owner.handler.obtainMessage();
			// channels loaded
			msg.what = 103;
			msg.obj = channels;
			owner.handler.sendMessage(msg);
		} catch (GoogleJsonResponseException e) {
			// When the error body has no details, the raw HTTP status code stands in.
			int errorCode = e.getDetails() != null ? e.getDetails().getCode() : e.getStatusCode();
			// Each null and empty check must pass before the first error reason is read, so an
			// error without details still reaches the 101 message below.
			if ((errorCode == 403) && e.getDetails() != null && e.getDetails().getErrors() != null
					&& !e.getDetails().getErrors().isEmpty()
					&& "quotaExceeded".equals(e.getDetails().getErrors().get(0).getReason())) {
				ApiKeyManager.rotateApiKeyAndClientId();
			}
			// 101 is posted for every API error, rotated key or not.
			Message msg = owner.handler.obtainMessage();
			// request failed
			msg.what = 101;
			owner.handler.sendMessage(msg);
		} catch (IOException e) {
			// Plain I/O failures land here; this catch must come after
			// GoogleJsonResponseException, which extends IOException.
			e.printStackTrace();
			Message msg = owner.handler.obtainMessage();
			msg.what = 101;
			owner.handler.sendMessage(msg);
		}
	}
}
