/*
 * Loads the signed-in user's subscriptions and counts new activity per channel, keeping each
 * channel's last-checked time in the private SharedPreferences file sub_updates_time_prefs.
 * fetchSubscriptions does this synchronously on the calling thread for one page, advances the
 * shared pageToken, and tags subscriptions with newItemCount for NewItemCountComparator. The other
 * public operations store the token and hand this manager to a runnable on WallManager's executor.
 * Failures in fetchSubscriptions reach the caller only as handler message 602 and an empty result.
 */
package com.cyledex.itube.youtube;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ActivityListResponse;
import com.google.api.services.youtube.model.Subscription;
import com.google.api.services.youtube.model.SubscriptionListResponse;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.app.ITubeApplication;
import com.cyledex.itube.service.AuthService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SubscriptionManager {
	public static final long MAX_RESULTS = 25;
	public static final int MSG_LOAD_FAILED = 101;
	public static final int MSG_SUBSCRIBED = 1101;
	public static final int MSG_SUBSCRIBE_EMPTY = 1102;
	public static final int MSG_UNSUBSCRIBED = 1103;
	public static final int MSG_CODE_1104 = 1104;
	public static final int MSG_SUBSCRIPTION_STATE = 1105;
	private static final int MAX_RETRIES = 3;
	public static final int MSG_CODE_401 = 401;
	public static final int MSG_NEW_ACTIVITY = 103;
	/**
	 * Global instance of the Youtube object to make all API requests.
	 */
	static YouTube youTube;
	Handler handler;
	AuthService oauthService;
	PreferenceStore preferences;
	/**
	 * Maps each channel ID to a time in epoch milliseconds, which serves as the publishedAfter
	 * bound when counting that channel's activities.
	 */
	private SharedPreferences subUpdatesPrefs;
	String accessToken;
	private org.apache.log4j.Logger logger = org.apache.log4j.Logger
			.getLogger("YouTubeMySubscription");

	private static final String SUBSCRIPTION_DUPLICATE_KEY = "subscriptionDuplicate";

	/**
	 * The context is used only to open the per-channel preferences; the services are looked up by
	 * name in WallManager's registry.
	 */
	public SubscriptionManager(Handler handler, Context context) {
		this.handler = handler;
		oauthService = (AuthService) WallManager.getInstance().getService(
				"ITUBE_OAUTH_SERVICE");
		preferences = (PreferenceStore) WallManager.getInstance().getService(
				"PREFERENCE_SERVICE");
		subUpdatesPrefs = context.getSharedPreferences(
				"sub_updates_time_prefs", Context.MODE_PRIVATE);
	}

	/**
	 * Subscription list cursor; fetchSubscriptions sends it and replaces it with the next-page
	 * token after each successful list call.
	 */
	String pageToken = "";

	public String getPageToken() {
		return pageToken;
	}

	public void setPageToken(String pageToken) {
		this.pageToken = pageToken;
	}

	/**
	 * On the first lookup for a channel, this seeds its entry with the stored login_time, or the
	 * current time if there is none. It commits before reading, so the seeded value is what gets
	 * returned.
	 */
	public long getLastCheckedTime(String channelId) {
		if (!subUpdatesPrefs.contains(channelId)) {
			SharedPreferences.Editor prefsEditor = subUpdatesPrefs.edit();
			prefsEditor.putLong(channelId,
					preferences.getLongOrDefault("login_time", new Date().getTime())); // set
			prefsEditor.commit();
		}
		return subUpdatesPrefs.getLong(channelId, new Date().getTime());// get
	}

	/**
	 * Runs only when at least 20 channels are stored, then removes every stored channel missing
	 * from the given list; a null or empty list changes nothing. Example: with 25 stored and 10 of
	 * them in the list, 15 entries are removed, each with its own commit.
	 */
	public void pruneSeenChannels(List<String> channels) {
		if (channels != null && channels.size() != 0) {
			Map<String, ?> subUpdatesPrefsMap = subUpdatesPrefs.getAll();
			if (subUpdatesPrefsMap.size() >= 20) {
				Set<String> seenChannels = subUpdatesPrefsMap.keySet();
				for (String seenChannel : seenChannels) {
					if (!channels.contains(seenChannel)) {
						SharedPreferences.Editor prefsEditor = subUpdatesPrefs
								.edit();
						 prefsEditor.remove(seenChannel);
						prefsEditor.commit();
					}
				}
			}
		}
	}

	public void loadSubscriptions(String accessToken) {
		this.accessToken = accessToken;
		WallManager.getInstance().getExecutor().execute(new SubscriptionActivityFetcher(this));
	}

	public void refreshSubscriptions(String accessToken) {
		this.accessToken = accessToken;
		WallManager.getInstance().getExecutor().execute(new SubscriptionListLoader(this));
	}
	/**
	 * Makes blocking network calls on the calling thread, so it must run off the main thread.
	 * Returns at most one page: the list is empty when the page has no items or when an error is
	 * not retried.
	 */
	public List<Subscription> fetchSubscriptions(String accessToken) {
		List<Subscription> resultList = new ArrayList<Subscription>();
		boolean doLoop = false;
		this.accessToken = accessToken;
		int noOfAttempts = 0;
		do {
			try {
				NetHttpTransport transport = new NetHttpTransport();
				JacksonFactory jfactory = new JacksonFactory();
				GoogleCredential credential = new GoogleCredential();
				credential.setAccessToken(this.accessToken);
				youTube = YouTubeClient.builder(transport, jfactory, credential)
						.setApplicationName("w2mtube")
						.build();
				YouTube.Subscriptions.List subscriptionsList = youTube
						.subscriptions().list("snippet,contentDetails");
				subscriptionsList.setMine(true);
				subscriptionsList.setOrder("unread");
				subscriptionsList.setKey(preferences
						.getString("youtube_apikey"));
				subscriptionsList.setMaxResults(MAX_RESULTS);
					subscriptionsList.setPageToken(pageToken);
	
				SubscriptionListResponse subscriptionsListResponse = subscriptionsList
						.execute();
				pageToken = subscriptionsListResponse.getNextPageToken();
				List<Subscription> currentPagelist = subscriptionsListResponse
						.getItems();
				// An empty or missing page returns before any activity query, after pageToken has
				// already been replaced.
				if(currentPagelist == null || currentPagelist.size()==0){
					return resultList;
				}
	
				// One query object is reused for every channel; the channel, key, page size and
				// start time are set again on each iteration.
				YouTube.Activities.List activitiesQuery = youTube.activities()
						.list("snippet,contentDetails");
				// count each channel's activities since it was last checked
				for (Subscription subscription : currentPagelist) {
					String channelId = subscription.getSnippet().getResourceId()
							.getChannelId();
					activitiesQuery.setChannelId(channelId);
					activitiesQuery.setKey(preferences
							.getString("youtube_apikey"));
					activitiesQuery
							.setMaxResults(25L);
					activitiesQuery
							.setPublishedAfter(new DateTime(
									getLastCheckedTime(channelId)));
					ActivityListResponse listResponse =  activitiesQuery.execute();
					// Uses totalResults rather than the returned items, so the count is not capped
					// at the 25 items requested.
					int newItemCount = listResponse.getPageInfo().getTotalResults();
					// A zero count leaves the key unset, so NewItemCountComparator places that
					// subscription after every one that has a count.
					if (newItemCount!=0) {
						subscription.set("newItemCount", newItemCount);
					}
				}
				// Added only after every channel is counted, so an exception in any activity query
				// leaves the whole page out of the result.
				resultList.addAll(currentPagelist);
				doLoop = false;
			} catch (IOException e) {
				doLoop = false;
				if(e instanceof GoogleJsonResponseException){
					GoogleJsonResponseException te = (GoogleJsonResponseException) e;
					int errorCode = te.getDetails().getCode();
					Log.e("MyTube", "Devon errorCode--->"+errorCode);
					if(errorCode==401){
						this.accessToken = oauthService.refreshAccessToken();
						if(this.accessToken==null)
							doLoop = false;
						else{
							doLoop = true;
							// As in LoadPlaylistsTask, three 401s retry; the fourth refreshes once
							// more, reaches 4, and falls through to 602.
							noOfAttempts++;
							// retry with the refreshed token, at most 3 times
							if(noOfAttempts > MAX_RETRIES)
								doLoop = false;
							else
								continue;
						}
					}
					// Unlike the playlist tasks, the quota branch sends 602 and does not return,
					// so the common message below follows as a second 602.
					if(errorCode==403 && te.getDetails().getErrors().get(0).getReason().equals("quotaExceeded")){
						ITubeApplication.rotateApiKeyAndClientId();
						Message msg = handler.obtainMessage();
						msg.what = 602;
						handler.sendMessage(msg);
					}
				}

				Message msg = handler.obtainMessage();
				msg.what = 602;
				handler.sendMessage(msg);
			}
		} while (doLoop);
		return resultList;
	}
	/**
	 * Like the other dispatch methods, this stores the token first because the runnable reads
	 * accessToken from this manager rather than taking it as an argument.
	 */
	public void subscribeChannel(String channelId, String accessToken) {
		this.accessToken = accessToken;
		WallManager.getInstance().getExecutor().execute(new ChannelSubscriber(this,channelId));
	}

	/**
	 * Shared comparator for ordering subscriptions by the newItemCount that fetchSubscriptions
	 * attaches.
	 */
	Comparator<Subscription> newItemComparator = new NewItemCountComparator(this);

	public void subscribeChannelInBatch(String channelId, String accessToken) {
		this.accessToken = accessToken;
		WallManager.getInstance().getExecutor().execute(new ChannelSubscriptionCreator(this,channelId));
	}

	public void unsubscribeChannel(String channelId, String accessToken) {
		this.accessToken = accessToken;
		WallManager.getInstance().getExecutor().execute(new ChannelUnsubscriber(this,channelId));
	}

	public void deleteSubscription(String subscriptionId, String accessToken) {
		this.accessToken = accessToken;
		WallManager.getInstance().getExecutor().execute(new SubscriptionDeleter(this,subscriptionId));
	}

	public void checkSubscription(String accessToken, String channelId) {
		this.accessToken = accessToken;
		WallManager.getInstance().getExecutor().execute(new SubscriptionCheckTask(this,channelId));
	}
}
