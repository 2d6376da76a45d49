/*
 * Runs one filtered video search and posts the matching videos with their statistics to the
 * owner's handler. The constructor fixes the query, order, duration, type and region, while the
 * upload-date filter is read from AppState.SearchFilters when run executes. A search.list call
 * paged by owner.pageToken yields up to 25 video ids. A videos.list call then fetches snippet,
 * statistics and content details for them. owner.pageToken moves forward only after both calls
 * succeed. Results post 102 and an empty page posts 111. Errors post 101, after the key is rotated
 * for a quotaExceeded 403.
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
import com.cyledex.itube.state.AppState;
import com.cyledex.itube.util.ApiKeyManager;
import com.cyledex.itube.util.FormatUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class SearchVideosTask implements Runnable {
	private final  String query;
	private final String order;
	private final String videoDuration;
	private final String type;
	private final String regionCode;
	final YouTubeSearcher2 owner;
	
	SearchVideosTask(YouTubeSearcher2 owner, String q,String order,String videoDuration,String type,String regionCode) {
		this.owner = owner;
		query = q;
		this.order=order;
		this.videoDuration=videoDuration;
		this.type=type;
		this.regionCode=regionCode;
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

			// Each run builds a new client and overwrites owner.youtube, shared with the other
			// search tasks.
			owner.youtube = YouTubeClient.builder(httpTransport, jsonFactory, new SearchVideosInitializer(this)).setApplicationName("w2mtube").build();

			// Define the API request for retrieving search results.
			YouTube.Search.List search = owner.youtube.search().list("id,snippet");
			// This request is executed only when the search yields ids; setPart below replaces the
			// part named here.
			YouTube.Videos.List videoRequest = owner.youtube.videos().list("id,snippet");
			// Set the developer key for non-authenticated requests.
			search.setKey(owner.preferences.getString("youtube_apikey"));
			search.setQ(query);
			search.setOrder(order);
			search.setVideoDuration(videoDuration);
			// The upload-date filter is global state, not a constructor argument. Today, this week
			// and this month each set publishedAfter to a bound computed by FormatUtils.
			// UploadDate_unlimited, or any value not listed, leaves publishedAfter unset.
			if(AppState.SearchFilters.uploadDateFilter.equals("UploadDate_today")){
				search.setPublishedAfter(FormatUtils.todayStartRfc3339());
			}else if(AppState.SearchFilters.uploadDateFilter.equals("UploadDate_thisweek")){
				search.setPublishedAfter(FormatUtils.weekAgoRfc3339());
			}else if(AppState.SearchFilters.uploadDateFilter.equals("UploadDate_thismonth")){
				search.setPublishedAfter(FormatUtils.monthAgoRfc3339());
			}else if(AppState.SearchFilters.uploadDateFilter.equals("UploadDate_unlimited")){
				// no lower bound on the upload date
			}
			search.setType(type);
			// regionCode is the location argument that YouTubeSearcher2.searchVideos received.
			search.setRegionCode(regionCode);

			search.setMaxResults(25L);
			Log.e("MyTube_Tablet", "Dev mPageToke--->"+ owner.pageToken);
			// The shared page token is sent as it stands, so a token left by an earlier search
			// continues that paging unless the caller resets it.
			search.setPageToken(owner.pageToken);

			// Call the API.
			SearchListResponse searchResponse = search.execute();
			
			List<SearchResult> searchResultList = searchResponse.getItems();
			List<String> videoIds = new ArrayList<String>();
			for(int i=0;i<searchResultList.size();i++){
				// Takes the video id from each result, keeping the search order.
				videoIds.add(searchResultList.get(i).getId().getVideoId());
			}
			
			// An empty page posts 111 and returns before the videos call, so the page token keeps
			// its current value.
			if(videoIds.size()==0){
				Message msg = owner.handler.obtainMessage();
				// no more results
				msg.what = 111;
				owner.handler.sendMessage(msg);
				return;
			}
			
			videoRequest.setKey(owner.preferences.getString("youtube_apikey"));
			videoRequest.setPart("snippet,statistics,contentDetails");
			// 25 equals the search page size, so every id on the page fits in one videos.list
			// response.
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
			// When the error carries no details, the HTTP status code is used instead.
			int errorCode = e.getDetails() != null ? e.getDetails().getCode() : e.getStatusCode();
			// All the checks must pass before the first error reason is compared, so an error
			// without details or without errors still posts 101.
			if ((errorCode == 403) && e.getDetails() != null && e.getDetails().getErrors() != null
					&& !e.getDetails().getErrors().isEmpty()
					&& "quotaExceeded".equals(e.getDetails().getErrors().get(0).getReason())) {
				ApiKeyManager.rotateApiKeyAndClientId();
			}
			Message msg = owner.handler.obtainMessage();
			// request failed
			msg.what = 101;
			owner.handler.sendMessage(msg);
		} catch (IOException e) {
			// Plain I/O failures post the same 101; this catch has to follow the one above because
			// GoogleJsonResponseException extends IOException.
			e.printStackTrace();
			Message msg = owner.handler.obtainMessage();
			msg.what = 101;
			owner.handler.sendMessage(msg);
		}
	}
}
