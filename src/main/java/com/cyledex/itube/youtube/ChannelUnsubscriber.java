/*
 * Removes the signed-in account's subscription to one channel in two calls. A subscriptions list
 * filtered by mine and forChannelId finds the subscription id, and a delete then removes that
 * subscription. Each attempt rebuilds the static SubscriptionManager.youTube client from the
 * manager's current access token. A 401 refreshes that token and loops. Exhausted quota rotates
 * the API key, and no match or any other failure sends 602 to the manager's handler.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Subscription;
import com.google.api.services.youtube.model.SubscriptionListResponse;
import com.cyledex.itube.util.ApiKeyManager;

import java.io.IOException;
import java.util.List;

class ChannelUnsubscriber implements Runnable {
    final SubscriptionManager manager;
    private final String channelId;
    ChannelUnsubscriber(SubscriptionManager subscriptionmanager, String channelId) {
        super();
        manager = subscriptionmanager;
        this.channelId = channelId;
    }

    @Override
    public void run() {
        // Counts refreshes after 401 responses; the loop condition stops after three, so the list
        // and delete pair runs at most four times.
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

                //unsubscribe from a channel
                //retrieve the subscription id
                YouTube.Subscriptions.List list = SubscriptionManager.youTube.subscriptions().list("id");
                list.setMine(Boolean.valueOf(true));
                list.setKey(manager.preferences.getString("youtube_apikey"));
                list.setForChannelId(channelId);
                SubscriptionListResponse subscriptionlistresponse = list.execute();
                List items = subscriptionlistresponse.getItems();
                // One message is obtained up front and is filled in either as the no-subscription
                // code or as the success code.
                Message message = manager.handler.obtainMessage();
                // A null or empty list means the account has no subscription to this channel; that
                // is reported with 602.
                if (items == null || items.size() == 0) {
                    message.what = 602;
                    manager.handler.sendMessage(message);
                    retry = false;
                } else {
                    // Only the first match is deleted; the forChannelId filter for a single
                    // channel is expected to return at most one subscription.
                    Subscription subscription = (Subscription) items.get(0);

                    YouTube.Subscriptions.Delete delete = SubscriptionManager.youTube.subscriptions().delete(subscription.getId());
                    delete.setKey(manager.preferences.getString("youtube_apikey"));
                    delete.execute();

                    message.what = SubscriptionManager.MSG_UNSUBSCRIBED;
                    manager.handler.sendMessage(message);
                    // Success returns directly rather than relying on the loop condition, because
                    // retry is already false.
                    return;
                }
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
                if (ioexception instanceof GoogleJsonResponseException) {
                    GoogleJsonResponseException googlejsonresponseexception = (GoogleJsonResponseException) ioexception;
                    int code = googlejsonresponseexception.getDetails().getCode();
                    Log.e("MyTube", (new StringBuilder()).append("Singlee errorCode--->").append(code).toString());
                    if (code == 401) {
                        // The token is refreshed into the shared manager field. A null refresh
                        // falls through to the checks and message below.
                        if ((manager.accessToken = manager.oauthService.refreshAccessToken()) != null) {
                            i++;
                            if (i <= 3) {
                                retry = true;
                                continue;
                            }
                        }
                    }
                    // Reached for a 401 only when no retry was scheduled, and for every other
                    // code; only a 403 whose first reason is quotaExceeded returns early.
                    if ((code == 403) && (googlejsonresponseexception.getDetails().getErrors().get(0).getReason().equals("quotaExceeded"))) {
                        ApiKeyManager.rotateApiKeyAndClientId();
                        Message message = manager.handler.obtainMessage();
                        message.what = 602;
                        manager.handler.sendMessage(message);
                        return;
                    }
                }
                // Every failure not handled above ends with 602.
                Message errorMessage = manager.handler.obtainMessage();
                errorMessage.what = 602;
                manager.handler.sendMessage(errorMessage);

            }
        } while ((retry) && (i <= 3));
    }
}
