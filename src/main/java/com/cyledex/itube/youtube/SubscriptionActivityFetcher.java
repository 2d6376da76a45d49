/*
 * Checks whether any subscribed channel on the current page has published activity since it was
 * last checked, and signals the manager's handler once if so. It lists one page of up to 25 of the
 * account's subscriptions, continuing from manager.pageToken and storing the next token back. Then
 * it sends one activities query per channel, with publishedAfter set to the manager's last-checked
 * time for that channel. After all channels are queried, the page's channel ids go to
 * manager.pruneSeenChannels. A 401 refreshes the token and loops; other failures and an empty page
 * send no message.
 */
package com.cyledex.itube.youtube;

import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Subscription;
import com.google.api.services.youtube.model.SubscriptionListResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SubscriptionActivityFetcher implements Runnable {
    final SubscriptionManager manager;

    SubscriptionActivityFetcher(SubscriptionManager subscriptionmanager) {
        super();
        manager = subscriptionmanager;
    }

    @Override
    public void run() {
        // Counts token refreshes. The loop ends once i passes 3, so at most four attempts run even
        // though the catch block does not test the count.
        int i = 0;
        boolean retry;
        do {
            retry = false;
            try {
                NetHttpTransport nethttptransport = new NetHttpTransport();
                JacksonFactory jacksonfactory = new JacksonFactory();
                GoogleCredential googlecredential = new GoogleCredential();
                googlecredential.setAccessToken(manager.accessToken);
                SubscriptionManager.youTube = YouTubeClient.builder(nethttptransport, jacksonfactory, googlecredential).setApplicationName("w2mtube").build();

                YouTube.Subscriptions.List list = SubscriptionManager.youTube.subscriptions().list("snippet");
                list.setMine(Boolean.valueOf(true));
                list.setOrder("unread");
                list.setKey(manager.preferences.getString("youtube_apikey"));
                list.setMaxResults(25L);
                list.setPageToken(manager.pageToken);
                SubscriptionListResponse subscriptionlistresponse = list.execute();
                // The token is saved before the activities queries, so a failure later in the
                // attempt still leaves the manager on the next page.
                manager.pageToken = subscriptionlistresponse.getNextPageToken();

                // Only ids are requested because the code uses just the count of returned
                // activities.
                YouTube.Activities.List activitiesList = SubscriptionManager.youTube.activities().list("id");
                List items = subscriptionlistresponse.getItems();
                if (items.size() == 0) {
                    // An empty page leaves the do-while without notifying or pruning.
                    break;
                }
                // notify only once when any subscribed channel has new activity
                boolean notified = false;
                List channelIds = new ArrayList();
                Iterator iterator = items.iterator();
                // The loop keeps querying after a notification, because every channel id on the
                // page must be collected for pruning.
                while (iterator.hasNext()) {
                    Subscription subscription = (Subscription) iterator.next();
                    String channelId = subscription.getSnippet().getResourceId().getChannelId();
                    activitiesList.setChannelId(channelId);
                    activitiesList.setKey(manager.preferences.getString("youtube_apikey"));
                    // Each query is limited to activities newer than that channel's own
                    // last-checked time, which the manager supplies.
                    activitiesList.setPublishedAfter(new DateTime(manager.getLastCheckedTime(channelId)));
                    List activities = activitiesList.execute().getItems();
                    channelIds.add(subscription.getSnippet().getResourceId().getChannelId());
                    // A null or empty activity list means nothing new for that channel; the first
                    // channel with activity sends MSG_NEW_ACTIVITY and sets notified to suppress
                    // repeats.
                    if (activities != null && activities.size() != 0 && !notified) {
                        manager.handler.sendEmptyMessage(SubscriptionManager.MSG_NEW_ACTIVITY);
                        notified = true;
                    }
                }
                // Receives every channel id on this page, whether or not it had new activity.
                manager.pruneSeenChannels(channelIds);
                retry = false;
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
                if (ioexception instanceof GoogleJsonResponseException) {
                    GoogleJsonResponseException googlejsonresponseexception = (GoogleJsonResponseException) ioexception;
                    if (googlejsonresponseexception != null) {
                        int code = googlejsonresponseexception.getDetails().getCode();
                        Log.e("MyTube", (new StringBuilder()).append("Singlee errorCode--->").append(code).toString());
                        // Only a 401 with a successful refresh schedules another attempt; every
                        // other error ends the run silently after the stack trace.
                        if ((code == 401) && ((manager.accessToken = manager.oauthService.refreshAccessToken()) != null)) {
                            i++;
                            retry = true;
                        }
                    }
                }
            }
        } while ((retry) && (i <= 3));
    }
}
