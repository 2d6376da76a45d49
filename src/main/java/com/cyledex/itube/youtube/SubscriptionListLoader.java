/*
 * Loads one page of the account's subscriptions and ranks them by how much each channel has
 * published since it was last checked. Up to 25 subscriptions are listed from manager.pageToken,
 * and the next token is stored back for the following call. For each one, an activities query
 * limited to that channel's last-checked time gives a total count. A nonzero count is attached to
 * the subscription as newItemCount, and the list is sorted with manager.newItemComparator and sent
 * as message 102. An empty page gives 200. A 401 refreshes the token and loops, and other failures
 * send MSG_LOAD_FAILED.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Subscription;
import com.google.api.services.youtube.model.SubscriptionListResponse;
import com.cyledex.itube.util.ApiKeyManager;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class SubscriptionListLoader implements Runnable {
    final SubscriptionManager manager;
    SubscriptionListLoader(SubscriptionManager subscriptionmanager) {
        super();
        manager = subscriptionmanager;
    }

    @Override
    public void run() {
        // Counts token refreshes; with the i <= 3 checks, the listing and counting run at most
        // four times.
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
                YouTube.Subscriptions.List list = SubscriptionManager.youTube.subscriptions().list("snippet,contentDetails");
                list.setMine(Boolean.valueOf(true));
                list.setOrder("unread");
                list.setKey(manager.preferences.getString("youtube_apikey"));
                list.setMaxResults(25L);
                // Stored back on the manager right after the response, so repeated runs walk
                // forward through the subscription pages.
                list.setPageToken(manager.pageToken);
                SubscriptionListResponse subscriptionlistresponse = list.execute();
                manager.pageToken = subscriptionlistresponse.getNextPageToken();
                List items = subscriptionlistresponse.getItems();
                // A null or empty page is reported with 200 and no payload.
                if ((items == null) || (items.size() == 0)) {
                    Message message = manager.handler.obtainMessage();
                    message.what = 200;
                    manager.handler.sendMessage(message);
                    retry = false;
                } else {
                    // One request object is reused for every subscription; the channel id and time
                    // filter are reset on each pass.
                    YouTube.Activities.List activitiesList = SubscriptionManager.youTube.activities().list("snippet,contentDetails");
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        Subscription subscription = (Subscription) iterator.next();
                        String subscription_channelId = subscription.getSnippet().getResourceId().getChannelId();
                        activitiesList.setChannelId(subscription_channelId);
                        activitiesList.setKey(manager.preferences.getString("youtube_apikey"));
                        activitiesList.setMaxResults(25L);
                        activitiesList.setPublishedAfter(new DateTime(manager.getLastCheckedTime(subscription_channelId)));
                        // Only the reported total is used, not the returned items. For example, a
                        // channel with 7 activities since its last check yields 7, whatever the
                        // page size is.
                        int totalResults = activitiesList.execute().getPageInfo().getTotalResults().intValue();
                        if (totalResults != 0) {
                            // The count is stored as an extra field on the subscription resource.
                            // Channels with a count of 0 get no newItemCount field, so the
                            // comparator has to handle it being absent.
                            subscription.set("newItemCount", Integer.valueOf(totalResults));
                        }
                    }

                    // Sorts the response list in place, and that same list object is sent as the
                    // message payload.
                    Collections.sort(items, manager.newItemComparator);
                    Message message = manager.handler.obtainMessage();
                    message.what = 102;
                    message.obj = items;
                    manager.handler.sendMessage(message);
                    retry = false;
                }
            } catch (IOException ioexception) {
                if (ioexception instanceof GoogleJsonResponseException) {
                    GoogleJsonResponseException googlejsonresponseexception = (GoogleJsonResponseException) ioexception;
                    int code = googlejsonresponseexception.getDetails().getCode();
                    Log.e("MyTube", (new StringBuilder()).append("Singlee errorCode--->").append(code).toString());
                    if (code == 401) {
                        // A successful refresh stores the new token on the manager and retries. A
                        // null result falls through to the failure message.
                        if ((manager.accessToken = manager.oauthService.refreshAccessToken()) != null) {
                            i++;
                            if (i <= 3) {
                                retry = true;
                                continue;
                            }
                        }
                    }
                    // Exhausted quota rotates the key for later calls and reports MSG_LOAD_FAILED
                    // at once, without retrying.
                    if ((code == 403) && (googlejsonresponseexception.getDetails().getErrors().get(0).getReason().equals("quotaExceeded"))) {
                        ApiKeyManager.rotateApiKeyAndClientId();
                        Message message = manager.handler.obtainMessage();
                        message.what = SubscriptionManager.MSG_LOAD_FAILED;
                        manager.handler.sendMessage(message);
                        return;
                    }
                }

                // The final failure path for non-JSON errors, exhausted retries and any status
                // other than 401 and quota exhaustion.
                Message message = manager.handler.obtainMessage();
                message.what = SubscriptionManager.MSG_LOAD_FAILED;
                manager.handler.sendMessage(message);
            }
        } while ((retry) && (i <= 3));
    }
}
