/*
 * Loads the video categories for a region, with text in the given language, on a worker thread and
 * posts the assignable ones to the repository's handler as message 100. It builds a new client
 * with ten-second timeouts, stores it in the repository and reads the API key from the
 * repository's preferences. Errors post 101.
 */
package com.cyledex.itube.youtube;

import android.os.Message;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.VideoCategory;
import com.google.api.services.youtube.model.VideoCategoryListResponse;
import com.cyledex.itube.util.ApiKeyManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class VideoCategoriesTask implements Runnable
{
    final YouTubeRepository owner;
	private final String regionCode;
	private final String languageCode;

	VideoCategoriesTask(YouTubeRepository owner, String regionCode, String languageCode)
	{
		this.owner = owner;
		this.regionCode = regionCode;
		this.languageCode = languageCode;
	}

	@Override
	public void run()
	{
		try {

			HttpTransport httpTransport = new NetHttpTransport();
			JsonFactory jsonFactory = new JacksonFactory();
			owner.youTube = YouTubeClient.builder(httpTransport, jsonFactory, new CategoryTimeoutInitializer(this)).setApplicationName(
					"w2mtube").build();
			YouTube.VideoCategories.List videoCategoriesListRequest = owner.youTube.videoCategories().list("id" + "," + "snippet");
			videoCategoriesListRequest.setKey(owner.preferences.getString("youtube_apikey"));
			videoCategoriesListRequest.setRegionCode(regionCode);
			videoCategoriesListRequest.setHl(languageCode);
			VideoCategoryListResponse response = videoCategoriesListRequest.execute();
			List<VideoCategory> tempList = response.getItems();
			// Starts empty, so a missing or empty item list still posts 100 with an empty list
			// rather than null.
			List<VideoCategory> categories = new ArrayList<>();
			//only return categories that are assignable
			if(tempList != null && tempList.size() != 0) {
				for (int i = 0; i < tempList.size(); i++) {
					VideoCategory category = tempList.get(i);
					// Categories that are not assignable are dropped; the rest keep the order of
					// the response.
					if(category.getSnippet().getAssignable())
						categories.add(category);
				}
			}

			Message message = owner.handler.obtainMessage();
			message.what = 100;
			message.obj = categories;
			owner.handler.sendMessage(message);
		} catch (GoogleJsonResponseException e) {
			// Only a 403 quotaExceeded rotates the API key; every JSON error sends 101.
			int errorCode = e.getDetails().getCode();
			if (errorCode == 403 && e.getDetails().getErrors().get(0).getReason().equals("quotaExceeded")) {
				ApiKeyManager.rotateApiKeyAndClientId();
			}
			Message message = owner.handler.obtainMessage();
			message.what = 101;
			owner.handler.sendMessage(message);
		}

		catch (IOException e)
		{
			// Network failures post the same 101 as API errors, without rotating the key.
			e.printStackTrace();
			Message message = owner.handler.obtainMessage();
			message.what = 101;
			owner.handler.sendMessage(message);
		}

	}
}
