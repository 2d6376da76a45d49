/*
 * Looks up the rating that the owner's OAuth access token has given one video through the YouTube
 * Data API, and reports it to the owner's handler. Each pass of the loop builds a fresh client
 * whose GoogleCredential carries owner.accessToken, so a token refreshed after a 401 is the one
 * sent on the next pass. A 401 refreshes the token through owner.oauthService and allows at most
 * three retries. A quotaExceeded 403 rotates the key through ApiKeyManager and posts code 101.
 * Other failures post MSG_RATING_LOAD_FAILED, and a result posts MSG_RATING_LOADED with the rating
 * string.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.VideoGetRatingResponse;
import com.google.api.services.youtube.model.VideoRating;
import com.cyledex.itube.util.ApiKeyManager;

import java.io.IOException;
import java.util.List;

class GetRatingTask implements Runnable {

	final VideoRatingService owner;
	private final String videoId;
	
	GetRatingTask(VideoRatingService owner,String videoId) {
		this.owner = owner;
		this.videoId = videoId;
	}

	public void run() {
		// retry decides whether the loop runs again, and attemptNumber counts 401 retries; the
		// loop condition stops after the count passes 3.
		boolean retry = false;
		int attemptNumber = 0;

		do {
			try {
				Log.e("MyTube", "Dev getRatingOfVideo");
				NetHttpTransport httpTransport;
				JacksonFactory jsonFactory;
				YouTube youtube;

				httpTransport = new NetHttpTransport();
				jsonFactory = new JacksonFactory();

				GoogleCredential credential = new GoogleCredential();
				// The token is read from the owner on every pass, so a token written there after a
				// refresh is used by the next request.
				credential.setAccessToken(owner.accessToken);

				youtube = YouTubeClient.builder(httpTransport, jsonFactory, credential).build();

				YouTube.Videos.GetRating getRatingVideo = youtube.videos().getRating(videoId);
				getRatingVideo.setKey(owner.preferences.getString("youtube_apikey"));
				VideoGetRatingResponse response = getRatingVideo.execute();
				List<VideoRating> list = response.getItems();
				// A missing or empty item list is reported as a load failure rather than as a null
				// rating.
				if (list == null || list.size() == 0) {
					Message msg = owner.handler.obtainMessage();
					// rating lookup failed
					msg.what = VideoRatingService.MSG_RATING_LOAD_FAILED;
					owner.handler.sendMessage(msg);
					retry = false;
				} else {
					// Only the first item is read, since a single video id was requested.
					String rating = list.get(0).getRating();
					Message msg = owner.handler.obtainMessage();
					// rating lookup done
					msg.what = VideoRatingService.MSG_RATING_LOADED;
					msg.obj = rating;
					owner.handler.sendMessage(msg);
					retry = false;
				}
			} catch (IOException e) {
				e.printStackTrace();
				// retry is reset first, so every error path except a successful token refresh ends
				// the loop after this pass.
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
							if (attemptNumber <= 3) {
								// In a do-while, continue jumps to the loop test, so with retry
								// true and attemptNumber between 1 and 3 the request runs again
								// and the failure message below is skipped. On the fourth 401
								// attemptNumber is 4, and no further request is made.
								continue;
							}
						}
					}
					
					if(errorCode==401){
						owner.accessToken= owner.oauthService.refreshAccessToken();
						if(owner.accessToken != null){
							retry=true;
							attemptNumber++;
							if (attemptNumber <= 3) {
								continue;
							}
						}
					}
					
					if ((errorCode == 403)&& jsonE.getDetails().getErrors().get(0).getReason().equals("quotaExceeded")) {
						ApiKeyManager.rotateApiKeyAndClientId();
						Message msg = owner.handler.obtainMessage();
						// quota exceeded
						msg.what = 101;
						owner.handler.sendMessage(msg);
						// Returning here skips the generic failure message, so a quota error
						// yields only the 101 message.
						return;
					}
				}

				// This point is reached by plain I/O errors, by other status codes and by 401s
				// that are not retried.
				Message msg = owner.handler.obtainMessage();
				msg.what = VideoRatingService.MSG_RATING_LOAD_FAILED;
				owner.handler.sendMessage(msg);
			}

		} while ((retry == true) && (attemptNumber <= 3));
	}
}
