/*
 * Loads one page of a channel's activity feed with the updater's OAuth token and extracts the
 * video ids those activities point to. It then fetches those videos and hands the list to the
 * updater's handler as message 102. The updater's pageToken is read for the request and
 * overwritten with the response's next token, so repeated runs walk the feed page by page. On a
 * 401 the token is refreshed through the updater's OAuth service and the whole run repeats, up to
 * three retries; other failures end with message 101.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Activity;
import com.google.api.services.youtube.model.ActivityListResponse;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import com.cyledex.itube.util.FormatUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ChannelVideoFetcher implements Runnable {

	final SubscriptionUpdater service;
	private final String channelId;

	ChannelVideoFetcher(SubscriptionUpdater svc,String id) {
		service = svc;
		channelId=id;
	}

	@Override
	public void run() {
		// retry counts 401 refreshes, and loop is set only on the 401 path, so any other outcome
		// runs the body once.
		int retry = 0;
		boolean loop = false;
		do {
			loop = false;
			try {
				// Credential and client are rebuilt on each pass, so a token refreshed after a 401
				// is the one the retry sends.
				GoogleCredential credential = new GoogleCredential();
				credential.setAccessToken(service.accessToken);
				
				YouTube youtube = YouTubeClient.builder(new NetHttpTransport(), new JacksonFactory(),
						credential).setApplicationName("w2mtube").build();
				YouTube.Activities.List activityList = youtube.activities().list("snippet,contentDetails");
				YouTube.Videos.List videoList = youtube.videos().list("id,snippet");
				activityList.setKey(service.preferenceService
						.getString("youtube_apikey"));
				activityList.setChannelId(channelId);
				activityList.setPageToken(service.pageToken);
				activityList.setMaxResults(Constants.MAX_RESULTS);

				ActivityListResponse response = activityList.execute();
				List<Activity> activities = response.getItems();
				// The next token is stored before the videos call, so the feed position advances
				// even if that later call fails.
				service.pageToken = response.getNextPageToken();
				Log.e("MyTube", "Singlee mPageToken--->" + service.pageToken);
				List<String> videoIds = new ArrayList<String>();
				for (int i = 0; i < activities.size(); i++) {
					Activity activity = activities.get(i);
					// Scanning stops at the first activity without content details, and later
					// activities on the page are ignored. This guard is also what lets the social,
					// recommendation and comment branches below dereference content details
					// without their own null check.
					if (activity.getContentDetails() == null) {
						break;
					}
					String type = activity.getSnippet().getType();
					if ("bulletin".equals(type) && activity.getContentDetails() != null) {
						ResourceId resourceId = activity.getContentDetails().getBulletin().getResourceId();
						if ("youtube#video".equals(resourceId.getKind())) {
							String videoId = resourceId.getVideoId();
							// Duplicates are dropped while first-seen order is kept; an upload of
							// video A followed by a bulletin about A yields just [A].
							if (!videoIds.contains(videoId)) {
								videoIds.add(videoId);
							}
						}
					} else if ("upload".equals(type) && activity.getContentDetails() != null) {
						String videoId = activity.getContentDetails().getUpload().getVideoId();
						if (!videoIds.contains(videoId)) {
							videoIds.add(videoId);
						}
					} else if ("channelItem".equals(type) && activity.getContentDetails() != null) {
						ResourceId resourceId = activity.getContentDetails().getChannelItem().getResourceId();
						if ("youtube#video".equals(resourceId.getKind())) {
							String videoId = resourceId.getVideoId();
							if (!videoIds.contains(videoId)) {
								videoIds.add(videoId);
							}
						}
					} else if ("social".equals(type)) {
						ResourceId resourceId = activity.getContentDetails().getSocial().getResourceId();
						if ("youtube#video".equals(resourceId.getKind())) {
							String videoId = resourceId.getVideoId();
							if (!videoIds.contains(videoId)) {
								videoIds.add(videoId);
							}
						}
					} else if ("recommendation".equals(type)) {
						ResourceId resourceId = activity.getContentDetails().getRecommendation().getResourceId();
						if ("youtube#video".equals(resourceId.getKind())) {
							String videoId = resourceId.getVideoId();
							if (!videoIds.contains(videoId)) {
								videoIds.add(videoId);
							}
						}
					} else if ("comment".equals(type)) {
						ResourceId resourceId = activity.getContentDetails().getComment().getResourceId();
						if ("youtube#video".equals(resourceId.getKind())) {
							String videoId = resourceId.getVideoId();
							if (!videoIds.contains(videoId)) {
								videoIds.add(videoId);
							}
						}
					}
				}
				// When no activity references a video, message 110 is sent and break leaves the
				// do-while, so no retry follows.
				if (videoIds.size() == 0) {
					service.handler.sendEmptyMessage(110);
					break;
				}
				videoList.setKey(service.preferenceService
						.getString("youtube_apikey"));
				videoList.setPart("snippet,statistics,contentDetails");
				videoList.setMaxResults(Constants.MAX_RESULTS);
				videoList.setId(FormatUtils.joinWithComma(videoIds));
				VideoListResponse videoListResponse = videoList.execute();
				List<Video> videos = videoListResponse.getItems();
				// The raw Video list is posted as the message object, without conversion.
				Message msg = service.handler.obtainMessage();
				msg.what = 102;
				
				msg.obj = videos;
				service.handler.sendMessage(msg);
				loop = false;
				retry = 0;
			} catch (IOException e) {
				e.printStackTrace();
				if (e instanceof GoogleJsonResponseException) {
					final int errorCode = ((GoogleJsonResponseException) e).getDetails().getCode();
					Log.e("IOException", "getUserChannelInfo errorCode--->" + errorCode);
					// On 401 a fresh token is read and the whole request is repeated; other JSON
					// errors, or exhausted retries, end the loop and report message 101.
					if (errorCode == 401) {
						service.accessToken = service.oauthService.refreshAccessToken();

						// Example: four 401s in a row give retry 1, 2, 3, then 4; the fourth fails
						// the <= 3 test, so at most four requests are made before message 101.
						if (service.accessToken != null && ((++retry) <= 3)) {
							loop = true;
						}
					}
					if (!loop) {
						service.handler.sendEmptyMessage(101);
					}
				} else {
					service.handler.sendEmptyMessage(101);
				}
			}
		} while (loop && retry <= 3);
	}
}
