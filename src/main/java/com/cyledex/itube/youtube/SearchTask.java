/*
 * Runs a filtered video search on a worker thread and turns the results into full video details
 * for the repository's handler. The first request searches with the date, order, duration,
 * definition and category filters and the shared page token. The video ids it returns are combined
 * and sent to a videos list call that adds statistics and content details. Success posts 102 with
 * the videos and stores the search's next page token. An empty result or any error posts 101.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.cyledex.itube.util.ApiKeyManager;
import com.cyledex.itube.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

class SearchTask implements Runnable {
	final YouTubeRepository owner;
	private final String publishedPeriod;
	private final String order;
	private final String videoDuration;
	private final String videoDefinition;
	private final long maxResults;
	private final String videoCategoryId;

	SearchTask(YouTubeRepository owner, String publishedPeriod, String order, String videoDuration, String videoDefinition, long maxResults, String videoCategoryId) {
		this.owner = owner;
		this.publishedPeriod = publishedPeriod;
		this.order = order;
		this.videoDuration = videoDuration;
		this.videoDefinition = videoDefinition;
		this.maxResults = maxResults;
		this.videoCategoryId = videoCategoryId;
	}

	@Override
	public void run() {
		try {
			HttpTransport httpTransport = new NetHttpTransport();
			JsonFactory jsonFactory = new JacksonFactory();
            owner.youTube = YouTubeClient.builder(httpTransport, jsonFactory, new SearchLoadTimeoutInitializer(this)).setApplicationName(
                    "w2mtube").build();
			YouTube.Search.List search = owner.youTube.search().list("id" + "," + "snippet");
			// This request is built up front with the same client but is sent only when the search
			// returned ids; its part list is overridden by setPart below.
			YouTube.Videos.List videoListRequest = owner.youTube.videos().list("id" + "," + "snippet");
			search.setKey(owner.preferences.getString("youtube_apikey"));
            // Any other period value, including null, leaves publishedAfter unset, so the search
            // has no date limit.
            if ("today".equals(publishedPeriod)) {
                search.setPublishedAfter(FormatUtils.todayStartRfc3339());
            } else if ("thisWeek".equals(publishedPeriod)) {
                search.setPublishedAfter(FormatUtils.weekAgoRfc3339());
            } else if ("thisMonth".equals(publishedPeriod)) {
                search.setPublishedAfter(FormatUtils.monthAgoRfc3339());
            }
			search.setOrder(order);
            search.setVideoDuration(videoDuration);
            search.setVideoDefinition(videoDefinition);
            // Limits the results to videos, whose ids feed the details lookup below.
            search.setType("video");
            search.setMaxResults(maxResults);
            search.setVideoCategoryId(videoCategoryId);
            Log.e("MyTube_Tablet", "Singlee mPageToke--->" + owner.pageToken);
            search.setPageToken(owner.pageToken);

			SearchListResponse searchResponse = search.execute();
			List<SearchResult> searchResultList = searchResponse.getItems();

			// An empty result page is reported with 101, the same code that errors use.
			if (searchResultList.size() != 0) {
				List<String> videoIds = new ArrayList<String>();
				for (int i = 0; i < searchResultList.size(); i++) {
					videoIds.add(searchResultList.get(i).getId().getVideoId());
				}

            if (videoIds.size() != 0) {
                videoListRequest.setKey(owner.preferences.getString("youtube_apikey"));
                videoListRequest.setPart("snippet,statistics,contentDetails");
                // The ids go into a single id parameter, so one request returns the details for
                // the whole page.
                String videoIdsStr = FormatUtils.joinWithComma(videoIds);
                videoListRequest.setId(videoIdsStr);

                VideoListResponse videoListResponse = videoListRequest.execute();
                List<Video> videoList = videoListResponse.getItems();
                // The token is saved only after both requests succeed, so a failed run leaves it
                // unchanged and a retry asks for the same page.
                owner.pageToken = searchResponse.getNextPageToken();
                Message message = owner.handler.obtainMessage();
                message.what = 102;
                message.obj = videoList;
                owner.handler.sendMessage(message);
                }
            } else {
                Message message = owner.handler.obtainMessage();
                message.what = 101;
                owner.handler.sendMessage(message);
            }
        } catch (GoogleJsonResponseException e) {
			// This reads the HTTP status from the exception, and the null and empty checks below
			// keep a response that lacks error details from throwing inside this catch block.
			int errorCode = e.getStatusCode();

			// Any JSON error other than 403 sends 101 without rotating the key.
			if (errorCode == 403) {

                if (e.getDetails() != null && e.getDetails().getErrors() != null && !e.getDetails().getErrors().isEmpty()
                        && "quotaExceeded".equals(e.getDetails().getErrors().get(0).getReason())) {

                    // Only this branch changes the key; the handler receives 101 either way.
                    ApiKeyManager.rotateApiKeyAndClientId();
                    Message message = owner.handler.obtainMessage();
                    message.what = 101;
                    owner.handler.sendMessage(message);
                } else {

                    Message message = owner.handler.obtainMessage();
                    message.what = 101;
                    owner.handler.sendMessage(message);
                }

            } else {
                Message message = owner.handler.obtainMessage();
                message.what = 101;
                owner.handler.sendMessage(message);
            }
		}
		catch (Exception e)
		{
			// Also catches runtime exceptions, so such a failure still reaches the handler as 101.
			e.printStackTrace();

			Message message = owner.handler.obtainMessage();
			message.what = 101;
			owner.handler.sendMessage(message);
		}
	}
}
