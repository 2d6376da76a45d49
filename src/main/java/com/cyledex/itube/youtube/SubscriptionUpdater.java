/*
 * Collects videos from YouTube activity feeds, either one channel's activities or the signed-in
 * user's home feed. Each fetch lists activities, turns them into video ids, and then asks the
 * videos endpoint for snippet, statistics and content details of those ids in one request. Both
 * fetch methods run synchronously on the caller's thread and both read and overwrite the same
 * pageToken field. They also share accessToken, which a 401 replaces with a refreshed token before
 * retrying. updateSubscriptions instead records the time and hands the work to a
 * ChannelVideoFetcher on the WallManager executor.
 */
package com.cyledex.itube.youtube;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Activity;
import com.google.api.services.youtube.model.ActivityContentDetails;
import com.google.api.services.youtube.model.ActivityListResponse;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.util.FormatUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SubscriptionUpdater {

	/**
	 * Receives 101 only for I/O failures that are not JSON API errors.
	 */
	Handler handler;
	/**
	 * Every entry point writes this, and a successful refresh after a 401 replaces it. Each
	 * attempt builds its credential from the current value.
	 */
	String accessToken;
	AuthService oauthService;
	PreferenceStore preferenceService;
	/**
	 * Backed by the sub_updates_time_prefs file opened in private mode (0). It maps a subscription
	 * id to the epoch millis of its last update request.
	 */
	private SharedPreferences prefs;
    private static final int MAX_RETRIES = 3;
	
	private static final long MAX_RESULTS = 25;
	
	/**
	 * This starts null, so the first fetch asks for the first page. Each successful list call
	 * replaces it with the response's next-page token.
	 */
	String pageToken;
	
	public SubscriptionUpdater(Handler handler, Context context) {
		this.handler = handler;
		this.oauthService = (AuthService)WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
		this.preferenceService = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
		prefs = context.getSharedPreferences("sub_updates_time_prefs", 0);		
	}
	
	public String getPageToken() {
		return pageToken;
	}

	public void setPageToken(String pageToken) {
		this.pageToken = pageToken;
	}

	/**
	 * commit writes synchronously on the calling thread. A later call for the same id overwrites
	 * the stored time.
	 */
	private void saveUpdateTime(String channelName) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(channelName, new Date().getTime());
		editor.commit();
	}
	
	/**
	 * The time is saved before the fetch is queued, so it records when an update was requested,
	 * not when it finished.
	 */
	public void updateSubscriptions(String subscriptionId, String accessToken) {
		saveUpdateTime(subscriptionId);
		this.accessToken = accessToken;
		WallManager.getInstance().getExecutor().execute(new ChannelVideoFetcher(this, subscriptionId));
	}
	
	/**
	 * The second argument is stored as the access token for the requests. Returns the fetched
	 * videos, or an empty list when the page yields no ids or an error ends the attempts.
	 */
	public List<Video> fetchSubscriptionVideos(String subscriptionId, String overridePageToken) {
		List<Video> videoList = new ArrayList<Video>();
		YouTube youtube;
		this.accessToken = overridePageToken;
		int retries = 0;
		// After a 401 the request is retried with a refreshed access token, at most MAX_RETRIES times.
		while (true) {
			try { 
				
				NetHttpTransport transport = new NetHttpTransport();
				JacksonFactory factory = new JacksonFactory();
				GoogleCredential credential = new GoogleCredential();
				credential.setAccessToken(accessToken);
					
				youtube = YouTubeClient.builder(transport, factory, credential)
					.setApplicationName("w2mtube").build();

				YouTube.Activities.List activityList = youtube.activities().list("snippet,contentDetails");
				YouTube.Videos.List videoRequest = youtube.videos().list("id,snippet");
		        
				// Set your developer key for non-authenticated requests.
		        activityList.setKey(preferenceService.getString("youtube_apikey"));
		        activityList.setChannelId(subscriptionId);
		        // Continues from the shared page token, which fetchHomeVideos also advances.
		        activityList.setPageToken(pageToken);
		        activityList.setMaxResults(SubscriptionUpdater.MAX_RESULTS);
		        ActivityListResponse response = activityList.execute();
	            List<Activity> activities = response.getItems();
	            // This is replaced right after the list call, before any ids are checked, so the
	            // next call moves on even if the details request fails.
	            pageToken = response.getNextPageToken();
	            List<String> videoIds = new ArrayList<String>();
	            // Each activity type exposes its video through a different content-details member.
	            // Only resources of kind youtube#video are kept, except upload, whose member holds
	            // a video id directly. contains keeps the first occurrence, so a video that is
	            // both uploaded and recommended on one page is requested once.
	            for(int i = 0; i < activities.size(); i++){
	            	Activity subscriptionItem = activities.get(i);
	            	// The first activity without content details stops the scan. Ids gathered
	            	// before it are still used, and later activities on the page are ignored.
	            	if (subscriptionItem.getContentDetails() != null) {
	            		String activityType = subscriptionItem.getSnippet().getType();
	                    if("bulletin".equals(activityType)){
	                        ResourceId resourceId = subscriptionItem.getContentDetails().getBulletin().getResourceId();
	                        if("youtube#video".equals(resourceId.getKind())){
	                            String videoId = resourceId.getVideoId();
	                            if(!videoIds.contains(videoId)){
	                                videoIds.add(videoId);
	                            }
	                        }
	                    } else if("upload".equals(activityType)){
	                        String videoId = subscriptionItem.getContentDetails().getUpload().getVideoId();
	                        if(!videoIds.contains(videoId)){
	                            videoIds.add(videoId);
	                        }
	                    }else if("channelItem".equals(activityType)){
	                        ResourceId resourceId = subscriptionItem.getContentDetails().getChannelItem().getResourceId();
	                        if("youtube#video".equals(resourceId.getKind())){
	                            String videoId = resourceId.getVideoId();
	                            if(!videoIds.contains(videoId)){
	                                videoIds.add(videoId);
	                            }
	                        }
	                    }else if("social".equals(activityType)){
	                        ResourceId resourceId = subscriptionItem.getContentDetails().getSocial().getResourceId();
	                        if("youtube#video".equals(resourceId.getKind())){
	                            String videoId = resourceId.getVideoId();
	                            if(!videoIds.contains(videoId)){
	                                videoIds.add(videoId);
	                            }
	                        }
	                    }else if("recommendation".equals(activityType)){
	                        ResourceId resourceId = subscriptionItem.getContentDetails().getRecommendation().getResourceId();
	                        if("youtube#video".equals(resourceId.getKind())){
	                            String videoId = resourceId.getVideoId();
	                            if(!videoIds.contains(videoId)){
	                                videoIds.add(videoId);
	                            }
	                        }
	                    }else if("comment".equals(activityType)) {
	                    	ResourceId resourceId = subscriptionItem.getContentDetails().getComment().getResourceId();
	                        if("youtube#video".equals(resourceId.getKind())){
	                            String videoId = resourceId.getVideoId();
	                            if(!videoIds.contains(videoId)){
	                                videoIds.add(videoId);
	                            }
	                        }
	                    }
	            	} else
					{
						break;
					}
	            }
	            
	            // An empty id list returns the still-empty videoList without calling the videos
	            // endpoint.
	            if (videoIds.size() == 0) {
					return videoList;
				}
	            videoRequest.setKey(preferenceService.getString("youtube_apikey"));
	            videoRequest.setPart("snippet,statistics,contentDetails");
	            videoRequest.setMaxResults(25L);
	            videoRequest.setId(FormatUtils.joinWithComma(videoIds));
	            VideoListResponse videoResponse = videoRequest.execute();
	            List<Video> items = videoResponse.getItems();
	            // videoList and the returned items hold the same videos here, and the method
	            // returns items directly.
	            videoList.addAll(items);
	            return items;
			} catch (IOException e) {
				e.printStackTrace();
				boolean retry = false;
				// Only a JSON API error can lead to a retry, and only for a 401 with a non-null
				// refreshed token. Other API errors end with an empty list and no handler message.
				if (e instanceof GoogleJsonResponseException) {
					int errorCode = ((GoogleJsonResponseException)e).getDetails().getCode();
					Log.e("IOException", "getUserChannelInfo errorCode--->" + errorCode);
					if (errorCode == 401) {
						accessToken = oauthService.refreshAccessToken();
						if (accessToken != null) {
							retries++;
							retry = true;
						}
					}
				} else {
					// Plain I/O failures notify the handler with 101 and are not retried.
					handler.sendEmptyMessage(101);
				}
				// With MAX_RETRIES at 3, successive 401s raise retries to 1, 2 and 3, and each
				// repeats the request. A fourth raises it to 4, the test fails, and the empty list
				// is returned.
				if (retry && retries <= MAX_RETRIES) {
					continue;
				}
			}
			return videoList;
		}
	}

	/**
	 * Pages through the signed-in user's home activity feed four activities at a time. Returns the
	 * raw videos response, or null when there are no ids or the attempts end in failure.
	 */
	public VideoListResponse fetchHomeVideos(String accessToken) {
		YouTube youtube;
		this.accessToken = accessToken;
		int retries = 0;
		// After a 401 the request is retried with a refreshed access token, at most MAX_RETRIES times.
		while (true) {
			try { 
				
				NetHttpTransport transport = new NetHttpTransport();
				JacksonFactory factory = new JacksonFactory();
				GoogleCredential credential = new GoogleCredential();
				credential.setAccessToken(this.accessToken);
					
				youtube = YouTubeClient.builder(transport, factory, credential)
					.setApplicationName("w2mtube").build();

				YouTube.Activities.List activityList = youtube.activities().list("snippet,contentDetails");
				YouTube.Videos.List videoRequest = youtube.videos().list("id,snippet");
		        
				// Set your developer key for non-authenticated requests.
		        activityList.setKey(preferenceService.getString("youtube_apikey"));
		        // setHome selects the home feed instead of a single channel, so no channel id is
		        // set.
		        activityList.setHome(true);
		        activityList.setPageToken(pageToken);
		        // Four activities per page yield at most four video ids, well within the 25
		        // allowed in the videos request.
		        activityList.setMaxResults(4L);
		        ActivityListResponse response = activityList.execute();
	            List<Activity> activities = response.getItems();
	            pageToken = response.getNextPageToken();
	            List<String> videoIds = new ArrayList<String>();
	            // For each activity, the first non-null member in the order bulletin, upload,
	            // channelItem, playlistItem, comment, recommendation, social supplies the id.
	            // Unlike fetchSubscriptionVideos, there is no kind check and no de-duplication, so
	            // a repeated id appears twice in the id filter.
	            for(int i = 0; i < activities.size(); i++){
	            	// A null content-details stops the scan at that activity, as in
	            	// fetchSubscriptionVideos.
	            	if (activities.get(i).getContentDetails() != null) {
	            		ActivityContentDetails activityContentDetails = activities.get(i).getContentDetails();
	                    if(activityContentDetails.getBulletin() != null){
	                        videoIds.add(activityContentDetails.getBulletin().getResourceId().getVideoId());
	                    } else if(activityContentDetails.getUpload() != null){
	                        videoIds.add(activityContentDetails.getUpload().getVideoId());
	                    } else if(activityContentDetails.getChannelItem() != null){
	                        videoIds.add(activityContentDetails.getChannelItem().getResourceId().getVideoId());
	                    }else if(activityContentDetails.getPlaylistItem() != null){
	                        videoIds.add(activityContentDetails.getPlaylistItem().getResourceId().getVideoId());
	                    }else if(activityContentDetails.getComment() != null){
	                        videoIds.add(activityContentDetails.getComment().getResourceId().getVideoId());
	                    }else if(activityContentDetails.getRecommendation() != null){
	                        videoIds.add(activityContentDetails.getRecommendation().getResourceId().getVideoId());
	                    }else if(activityContentDetails.getSocial() != null){
	                        videoIds.add(activityContentDetails.getSocial().getResourceId().getVideoId());
	                    }
	            	} else
					{
						break;
					}
	            }
	            
	            // Returns null rather than an empty response, so callers must check for it.
	            if (videoIds.size() == 0) {
					return null;
				}
	            videoRequest.setKey(preferenceService.getString("youtube_apikey"));
	            videoRequest.setPart("snippet,statistics,contentDetails");
	            videoRequest.setMaxResults(25L);
	            videoRequest.setId(FormatUtils.joinWithComma(videoIds));
	            return videoRequest.execute();
			} catch (IOException e) {
				e.printStackTrace();
				boolean retry = false;
				if (e instanceof GoogleJsonResponseException) {
					int errorCode = ((GoogleJsonResponseException)e).getDetails().getCode();
					Log.e("IOException", "getUserChannelInfo errorCode--->" + errorCode);
					if (errorCode == 401) {
						this.accessToken = oauthService.refreshAccessToken();
						if (this.accessToken != null) {
							retries++;
							retry = true;
						}
					}
				} else {
					// Plain I/O failures send 101. API errors other than a retried 401 return null
					// with no message.
					handler.sendEmptyMessage(101);
				}
				if (retry && retries <= MAX_RETRIES) {
					continue;
				}
			}
			return null;
		}
	}
}
