/*
 * Loads one page of a channel's newest uploads in two API calls and posts the videos to the
 * owner's handler. A search.list call, limited to videos of that channel, ordered by date and
 * paged by owner.pageToken, yields up to 25 ids. A videos.list call then fetches snippet,
 * statistics and content details for those ids. owner.pageToken advances to the search's next page
 * token only after both calls succeed, so a failed run leaves it unchanged and a repeat asks for
 * the same page. Results post what 102, an empty page posts 111, and any failure posts 101.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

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

class ListChannelVideosTask implements Runnable {
	private final  String channelId;
	final YouTubeSearcher2 owner;
	
	ListChannelVideosTask(YouTubeSearcher2 owner, String channelId) {
		this.owner = owner;
		this.channelId = channelId;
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

			// A new client is built on every run and stored on the owner, replacing whatever
			// client an earlier task left there.
			owner.youtube = YouTubeClient.builder(httpTransport, jsonFactory, new ListChannelVideosInitializer(this)).setApplicationName("w2mtube").build();

			// Define the API request for retrieving search results.
			YouTube.Search.List search = owner.youtube.search().list("id,snippet");
			// This request is created now but executed only once the search has produced ids;
			// setPart below replaces the part named here.
			YouTube.Videos.List videoRequest = owner.youtube.videos().list("id,snippet");
			// Set the developer key for non-authenticated requests.
			search.setKey(owner.preferences.getString("youtube_apikey"));
			search.setType("video");
			search.setOrder("date");
			search.setChannelId(channelId);
			search.setMaxResults(25L);
			Log.e("MyTube_Tablet", "Dev mPageToke--->"+ owner.pageToken);
			// The token is shared by every task started on the same owner, so a token left by an
			// earlier search or channel is sent here unless the caller resets it with
			// setPageToken.
			search.setPageToken(owner.pageToken);

			// Call the API.
			SearchListResponse searchResponse = search.execute();
			
			List<SearchResult> searchResultList = searchResponse.getItems();
			List<String> videoIds = new ArrayList<String>();
			// Collects one video id per search result, keeping the date order of the search.
			for(int i=0;i<searchResultList.size();i++){
				videoIds.add(searchResultList.get(i).getId().getVideoId());
			}
			
			// An empty page posts 111 and returns before the second call, leaving the page token
			// as it was.
			if(videoIds.size()==0){
				Message msg = owner.handler.obtainMessage();
				// no more results
				msg.what = 111;
				owner.handler.sendMessage(msg);
				return;
			}
			
			videoRequest.setKey(owner.preferences.getString("youtube_apikey"));
			videoRequest.setPart("snippet,statistics,contentDetails");
			// maxResults matches the search's page size of 25, so every id from the page can come
			// back in one response.
			videoRequest.setMaxResults(25L);
			videoRequest.setId(FormatUtils.joinWithComma(videoIds));
			
			VideoListResponse videoResponse = videoRequest.execute();
			List<Video> videos = videoResponse.getItems();
			owner.pageToken = searchResponse.getNextPageToken();

			Message msg = owner.handler.obtainMessage();
			// videos loaded
			msg.what = 102;
			msg.obj = videos;
			owner.handler.sendMessage(msg);
		} catch (GoogleJsonResponseException e) {
			// The parsed error details can be absent, so the HTTP status code is used in their
			// place.
			int errorCode = e.getDetails() != null ? e.getDetails().getCode() : e.getStatusCode();
			// The key is rotated only for a 403 whose first error reason is quotaExceeded; the
			// null and empty checks keep a missing details object or an empty error list from
			// throwing inside the handler.
			if ((errorCode == 403) && e.getDetails() != null && e.getDetails().getErrors() != null
					&& !e.getDetails().getErrors().isEmpty()
					&& "quotaExceeded".equals(e.getDetails().getErrors().get(0).getReason())) {
				ApiKeyManager.rotateApiKeyAndClientId();
			}
			// Every API error posts 101, whether or not the key was rotated.
			Message msg = owner.handler.obtainMessage();
			// request failed
			msg.what = 101;
			owner.handler.sendMessage(msg);
		} catch (IOException e) {
			// This catch has to follow the one above because GoogleJsonResponseException is a
			// subclass of IOException; plain I/O failures post the same 101.
			e.printStackTrace();
			Message msg = owner.handler.obtainMessage();
			msg.what = 101;
			owner.handler.sendMessage(msg);
		}
	}
}
