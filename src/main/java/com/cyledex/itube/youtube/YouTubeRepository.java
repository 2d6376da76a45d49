/*
 * Reads from the YouTube Data API: category lists, the most-popular chart and filtered video
 * searches. The load methods queue a task on the shared executor, and that task posts its result
 * to the handler. The fetch methods and searchVideosSync run on the calling thread and return the
 * response, or null on failure. Each path builds a fresh client into the youTube field, reads the
 * API key from preferences and rotates the key on a 403 quotaExceeded error. pageToken is read by
 * searchVideosSync and by the queued tasks, and the queued most-popular and search tasks replace
 * it with each response's next token.
 */
package com.cyledex.itube.youtube;

import android.os.Handler;
import android.util.Log;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.VideoCategory;
import com.google.api.services.youtube.model.VideoCategoryListResponse;
import com.google.api.services.youtube.model.VideoListResponse;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.util.ApiKeyManager;
import com.cyledex.itube.util.FormatUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YouTubeRepository{

	YouTube youTube;
    /**
     * Shared paging state, updated by the queued most-popular and search tasks; setPageToken lets
     * a caller replace it.
     */
    String pageToken="";
	PreferenceStore preferences;
	Handler handler;


	public YouTubeRepository(Handler handler)
	{
		this.handler = handler;
		preferences = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");


	}
	public void setPageToken(String token) {
		pageToken = token;
	}
	public String getPageToken() {
        return pageToken;
    }
	/**
	 * Loads the video categories of a region on a background thread and
	 * reports them to the handler.
	 */
	public void loadVideoCategories(String regionCode, String languageCode)
	{
		// The result arrives on the handler as 100 with the assignable categories, or as 101 on
		// failure.
		VideoCategoriesTask runnable = new VideoCategoriesTask(this, regionCode, languageCode);
		WallManager.getInstance().getExecutor().execute(runnable);

	}

	/**
	 * Returns every category, assignable or not, unlike the queued task; any failure returns null,
	 * so callers must check for null.
	 */
	public List<VideoCategory> fetchVideoCategories(String regionCode, String languageCode) {
		try {
			HttpTransport httpTransport = new NetHttpTransport();
			JsonFactory jsonFactory = new JacksonFactory();
			youTube = YouTubeClient.builder(httpTransport, jsonFactory, new PageTimeoutInitializer(this)).setApplicationName(
					"w2mtube").build();
			YouTube.VideoCategories.List videoCategoriesListRequest = youTube.videoCategories().list("id" + "," + "snippet");
			videoCategoriesListRequest.setKey(preferences.getString("youtube_apikey"));
			videoCategoriesListRequest.setRegionCode(regionCode);
			videoCategoriesListRequest.setHl(languageCode);
			VideoCategoryListResponse response = videoCategoriesListRequest.execute();
			return response.getItems();
		} catch (GoogleJsonResponseException e) {
			int errorCode = e.getDetails().getCode();
			if (errorCode == 403 && e.getDetails().getErrors().get(0).getReason().equals("quotaExceeded")) {
				ApiKeyManager.rotateApiKeyAndClientId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after one of the catch blocks has run.
		return null;
	}
	public void loadMostPopularVideos(String selectedSearchCategory, String regionCode, long maxResults)
	{
	    // Argument order differs: the category comes first here but is the third argument of the
	    // MostPopularTask constructor.
	    Runnable runnable = new MostPopularTask(this, regionCode, selectedSearchCategory, maxResults);
		WallManager.getInstance().getExecutor().execute(runnable);
    }
	/**
	 * Sends a fixed page token and leaves the pageToken field untouched, unlike the queued popular
	 * load.
	 */
	public VideoListResponse fetchMostPopularVideos( String videoCategoryId, String regionCode, long maxResults)
	{
		try
		{
			final HttpTransport httpTransport = new NetHttpTransport();
			final JsonFactory jsonFactory = new JacksonFactory();
			youTube = YouTubeClient.builder(httpTransport, jsonFactory, new FetchPopularTimeoutInitializer(this)).setApplicationName(
					"w2mtube").build();

			YouTube.Videos.List videoListRequest = youTube.videos().list("id" + "," + "snippet");
			videoListRequest.setKey(preferences.getString("youtube_apikey"));
			videoListRequest.setPart("snippet,statistics,contentDetails");
			videoListRequest.setChart("mostPopular");
			// A null region is skipped rather than sent, while MostPopularTask passes its region
			// through unchecked.
			if (regionCode != null)
				videoListRequest.setRegionCode(regionCode);

			videoListRequest.setMaxResults(maxResults);

			videoListRequest.setPageToken("");
			videoListRequest.setVideoCategoryId(videoCategoryId);

			return videoListRequest.execute();
		}
		catch (GoogleJsonResponseException e)
		{
			int errorCode = e.getDetails().getCode();

			if (errorCode == 403 && e.getDetails().getErrors().get(0).getReason().equals("quotaExceeded"))
			{

				ApiKeyManager.rotateApiKeyAndClientId();

			}
		}

		catch (IOException e)
		{
			e.printStackTrace();

		}
		return null;
	}

	/**
	 * Runs the search request and the details request on the calling thread, so it must be called
	 * off the Android main thread.
	 */
	public VideoListResponse searchVideosSync(String filter, String sortOrder, String videoCategoryId, long maxResults) {
		try {
			HttpTransport httpTransport = new NetHttpTransport();
			JsonFactory jsonFactory = new JacksonFactory();
			youTube = YouTubeClient.builder(httpTransport, jsonFactory, new SearchTimeoutInitializer(this)).setApplicationName(
					"w2mtube").build();
			YouTube.Search.List search = youTube.search().list("id" + "," + "snippet");
			YouTube.Videos.List videoListRequest = youTube.videos().list("id" + "," + "snippet");
			search.setKey(preferences.getString("youtube_apikey"));
			search.setOrder(sortOrder);
			search.setType("video");
			search.setMaxResults(maxResults);
			search.setVideoCategoryId(videoCategoryId);
			Log.e("MyTube_Tablet", "Singlee mPageToke--->" + pageToken);
			// Reads pageToken but never stores the response's next token, so repeated calls return
			// the same page until the field changes elsewhere.
			search.setPageToken(pageToken);
			SearchListResponse searchResponse = search.execute();
			List<SearchResult> searchResultList = searchResponse.getItems();
			// null covers three cases: no results, no ids and any caught error, so a caller cannot
			// tell them apart.
			if (searchResultList.size() == 0)
				return null;
			List<String> videoIds = new ArrayList<String>();
			for (int i = 0; i < searchResultList.size(); i++) {
				videoIds.add(searchResultList.get(i).getId().getVideoId());
			}

			if (videoIds.size() == 0)
				return null;

			videoListRequest.setKey(preferences.getString("youtube_apikey"));
			videoListRequest.setPart("snippet,statistics,contentDetails");
			String videoIdsStr = FormatUtils.joinWithComma(videoIds);
			videoListRequest.setId(videoIdsStr);
			return videoListRequest.execute();
		} catch (GoogleJsonResponseException e) {
			int errorCode = e.getDetails().getCode();

			if (errorCode == 403 && e.getDetails().getErrors().get(0).getReason().equals("quotaExceeded")) {

				ApiKeyManager.rotateApiKeyAndClientId();

			}
		} catch (Exception e) {
			e.printStackTrace();

		}

		return null;
	}

	public void loadSearchVideos(String videoCategoryId,
								 String filter,
								 String order,
								 String videoDuration,
								 String videoDefinition,
								 String publishedPeriod,
								 long maxResults)
	{
		// The arguments are reordered to match the SearchTask constructor, where publishedPeriod
		// comes first and the category last; the result arrives later on the handler as 102 or
		// 101.
		SearchTask runnable = new SearchTask(this, publishedPeriod,order,videoDuration,videoDefinition,maxResults,videoCategoryId);
		WallManager.getInstance().getExecutor().execute(runnable);
	}

}
