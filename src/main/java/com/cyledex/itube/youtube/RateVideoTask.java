/*
 * Applies a rating to one video with the owner's OAuth access token through the YouTube Data API,
 * and reports the outcome to the owner's handler. Each pass builds a client whose GoogleCredential
 * carries owner.accessToken. A 401 refreshes that token through owner.oauthService and retries up
 * to three times. A quotaExceeded 403 rotates the key and posts 101, and other errors post
 * MSG_RATE_FAILED. Success posts MSG_RATED with the rating that was sent.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.cyledex.itube.util.ApiKeyManager;

import java.io.IOException;

class RateVideoTask implements Runnable {
	final VideoRatingService owner;
	private final String videoId;
	private final String rating;
	
	RateVideoTask(VideoRatingService owner,String videoId, String rating) {
		this.owner = owner;
		this.videoId = videoId;
		this.rating = rating;
	}
	
	public void run() {
		boolean retry = false;
		int attemptNumber = 0;

		do {
			try {
				NetHttpTransport httpTransport;
				JacksonFactory jsonFactory;
				YouTube youtube;

				httpTransport = new NetHttpTransport();
				jsonFactory = new JacksonFactory();

				GoogleCredential credential = new GoogleCredential();
				credential.setAccessToken(owner.accessToken);

				youtube = YouTubeClient.builder(httpTransport, jsonFactory, credential).build();

				// videoId and the rating string go to the API as given; no check is made on the
				// rating value here.
				YouTube.Videos.Rate rateVideo = youtube.videos().rate(videoId, rating);
				rateVideo.setKey(owner.preferences.getString("youtube_apikey"));
				rateVideo.execute();
				
				Message msg = owner.handler.obtainMessage();
				// rating applied
				msg.what = VideoRatingService.MSG_RATED;
				msg.obj = rating;
				owner.handler.sendMessage(msg);
				// retry is cleared here because a pass that followed a 401 starts with it true;
				// without this the loop would send the rating again.
				retry = false;
			} catch (IOException e) {
				e.printStackTrace();
				retry = false;
				if (e instanceof GoogleJsonResponseException) {
					GoogleJsonResponseException jsonE = (GoogleJsonResponseException) e;
					int errorCode = jsonE.getDetails().getCode();
					Log.e("MyTube", "Dev errorCode--->"+ errorCode);

					if (errorCode == 401) {
						owner.accessToken = owner.oauthService.refreshAccessToken();
						if (owner.accessToken != null) {
							retry = true;
							attemptNumber++;
							// retry with the refreshed token without reporting an error
							if (attemptNumber <= 3) {
								// Four consecutive 401s with successful refreshes make four rate
								// calls. attemptNumber then reaches 4, no continue happens, and
								// MSG_RATE_FAILED is posted once before the loop test fails.
								continue;
							}
						}
					}
					
					if ((errorCode == 403) && jsonE.getDetails().getErrors().get(0).getReason().equals("quotaExceeded")) {
						ApiKeyManager.rotateApiKeyAndClientId();
						Message msg = owner.handler.obtainMessage();
						// quota exceeded
						msg.what = 101;
						owner.handler.sendMessage(msg);
						// Returning skips MSG_RATE_FAILED, so a quota error produces only the 101
						// message.
						return;
					}
				}
				Message msg = owner.handler.obtainMessage();
				// rating failed
				msg.what = VideoRatingService.MSG_RATE_FAILED;
				owner.handler.sendMessage(msg);
			}

		} while ((retry == true) && (attemptNumber <= 3));
	}
}
