/*
 * Fetches one page of the most-popular video chart for a region and category on a worker thread
 * and posts the result to the repository's handler. Each run builds a fresh YouTube client with
 * ten-second timeouts and stores it in the repository. It sends the request with the repository's
 * current page token and writes the next page token back, so the next run continues from where
 * this one stopped. Success posts 102 with the video list, quota and IO failures post 101, and
 * other API errors post 121.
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
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.cyledex.itube.util.ApiKeyManager;

import java.io.IOException;
import java.util.List;

class MostPopularTask implements Runnable
{
    final YouTubeRepository owner;
	private final String regionCode;
	private final String videoCategoryId;
	private final long maxResults;

	MostPopularTask(YouTubeRepository owner, String regionCode, String videoCategoryId, long maxResults)
	{
		this.owner = owner;
		this.regionCode = regionCode;
        this.videoCategoryId = videoCategoryId;
        this.maxResults = maxResults;
	}

	@Override
	public void run()
	{
		try
		{
			HttpTransport httpTransport = new NetHttpTransport();
			JsonFactory jsonFactory = new JacksonFactory();
			owner.youTube = YouTubeClient.builder(httpTransport, jsonFactory, new MostPopularTimeoutInitializer(this)).setApplicationName(
					"w2mtube").build();
			// The part list given here is replaced by the setPart call below, which asks for
			// snippet, statistics and contentDetails.
			YouTube.Videos.List videoListRequest = owner.youTube.videos().list("id" + "," + "snippet");
			videoListRequest.setKey(owner.preferences.getString("youtube_apikey"));
			videoListRequest.setPart("snippet,statistics,contentDetails");
			videoListRequest.setChart("mostPopular");
			videoListRequest.setRegionCode(regionCode);
			videoListRequest.setVideoCategoryId(videoCategoryId);
			videoListRequest.setMaxResults(maxResults);

			Log.e("MyTube_Tablet", "Singlee mPageToke--->" + owner.pageToken);
			// The token comes from the previous run's response unless a caller replaced it through
			// setPageToken.
			videoListRequest.setPageToken(owner.pageToken);
			VideoListResponse videoListResponse = videoListRequest.execute();
			List<Video> videoList = videoListResponse.getItems();
			// The token is stored only after execute succeeds, so a failed run leaves it unchanged
			// and a retry asks for the same page.
			owner.pageToken = videoListResponse.getNextPageToken();
			Message message = owner.handler.obtainMessage();
			message.what = 102;
			message.obj = videoList;
			owner.handler.sendMessage(message);
		}
		catch (GoogleJsonResponseException e)
		{
			int errorCode = e.getDetails().getCode();

			// A 403 quotaExceeded sends 101, while every other error sends 121.
			if (errorCode == 403 && e.getDetails().getErrors().get(0).getReason().equals("quotaExceeded"))
			{

				ApiKeyManager.rotateApiKeyAndClientId();
				Message message = owner.handler.obtainMessage();
				message.what = 101;
				owner.handler.sendMessage(message);

			}
			else
			{
				Message message = owner.handler.obtainMessage();
				message.what = 121;
				owner.handler.sendMessage(message);
			}

		}
		catch (IOException e)
		{
			// Network and other IO failures post 101, the same code a quota error uses, but they
			// do not rotate the key.
			e.printStackTrace();
			Message message = owner.handler.obtainMessage();
			message.what = 101;
			owner.handler.sendMessage(message);

		}
	}
}
