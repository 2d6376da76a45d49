/*
 * Subscribes the signed-in account to one channel on a worker thread. It signals success with 1003
 * and a null insert result with SubscriptionManager.MSG_SUBSCRIBE_EMPTY, which keeps that case
 * separate from the failure code. Each attempt makes a new YouTube client from manager.accessToken
 * and publishes it to the static SubscriptionManager.youTube. The insert is then sent with the
 * preferences API key. A 401 refreshes the shared token and loops. A duplicate gives 603,
 * exhausted quota rotates the key and gives 602, and other errors give 602.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.Subscription;
import com.google.api.services.youtube.model.SubscriptionSnippet;
import com.cyledex.itube.util.ApiKeyManager;

import java.io.IOException;

/**
 * All state it uses besides the channel id comes from the manager: the token it reads and
 * replaces, the preferences for the API key, the OAuth service for refreshes and the handler that
 * receives every outcome.
 */
class ChannelSubscriptionCreator implements Runnable {
    final SubscriptionManager manager;
    private final String channelId;
    ChannelSubscriptionCreator(SubscriptionManager subscriptionmanager, String channelId) {
        super();
        manager = subscriptionmanager;
        this.channelId = channelId;
    }

    @Override
    public void run() {
        // Number of token refreshes so far. Three refreshes allow four attempts; after the fourth
        // 401, i is 4, the retry branch is skipped and 602 is sent.
        int i = 0;
        boolean retry;
        do {
            retry = false;
            try {
                NetHttpTransport nethttptransport = new NetHttpTransport();
                JacksonFactory jacksonfactory = new JacksonFactory();
                GoogleCredential googlecredential = new GoogleCredential();

                googlecredential.setAccessToken(manager.accessToken);
                // Rebuilding the client for each attempt makes a retry pick up the token that the
                // 401 handler stored in manager.accessToken.
                SubscriptionManager.youTube = YouTubeClient.builder(nethttptransport, jacksonfactory, googlecredential).setApplicationName("w2mtube").build();

                //subscribe to a channel
                ResourceId resourceid = new ResourceId();
                resourceid.setChannelId(channelId);
                resourceid.setKind("youtube#channel");
                SubscriptionSnippet subscriptionsnippet = new SubscriptionSnippet();
                subscriptionsnippet.setResourceId(resourceid);
                Subscription subscription = new Subscription();
                subscription.setSnippet(subscriptionsnippet);
                YouTube.Subscriptions.Insert insert = SubscriptionManager.youTube.subscriptions().insert("snippet", subscription);
                insert.setKey(manager.preferences.getString("youtube_apikey"));
                // The insert response is the new subscription resource; the branches below only
                // test it for null.
                subscription = insert.execute();
                Message message;
                if (subscription != null) {
                    message = manager.handler.obtainMessage();
                    message.what = 1003;
                    manager.handler.sendMessage(message);
                    retry = false;
                } else {
                    message = manager.handler.obtainMessage();
                    message.what = SubscriptionManager.MSG_SUBSCRIBE_EMPTY;
                    manager.handler.sendMessage(message);
                    retry = false;
                }
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
                // getDetails() is checked before the cast so that the error code and reasons can
                // be read; an error with no details is reported as 602.
                if (ioexception instanceof GoogleJsonResponseException && ((GoogleJsonResponseException) ioexception).getDetails() != null) {
                    GoogleJsonResponseException googlejsonresponseexception = (GoogleJsonResponseException) ioexception;
                    GoogleJsonError googlejsonerror = googlejsonresponseexception.getDetails();
                    int code = googlejsonerror.getCode();
                    Log.e("MyTube", (new StringBuilder()).append("Singlee errorCode--->").append(code).toString());
                    if (code == 401) {
                        // A successful refresh is stored on the manager before the retry. If it
                        // returns null, the code falls through to the 602 message.
                        if ((manager.accessToken = manager.oauthService.refreshAccessToken()) != null) {
                            i++;
                            if (i <= 3) {
                                retry = true;
                                // continue moves control to the while condition, which starts the
                                // next attempt because retry is true and i is at most 3.
                                continue;
                            }
                        }
                    } else if (code == 400) {
                        // The reason comes from the first entry of the error list only.
                        String reason = googlejsonerror.getErrors().get(0).getReason();
                        if ("subscriptionDuplicate".equals(reason)) {
                            Log.e("MyTube", (new StringBuilder()).append("Singlee error").append(googlejsonerror.getErrors()).toString());
                            Message message = manager.handler.obtainMessage();
                            message.what = 603;
                            manager.handler.sendMessage(message);
                            // The early return keeps the generic 602 message after the
                            // classification from also being sent.
                            return;
                        }
                    } else if (code == 403) {
                        if (googlejsonresponseexception.getDetails().getErrors().get(0).getReason().equals("quotaExceeded")) {
                            // Key rotation takes effect for later requests, not for this run,
                            // which stops after sending 602.
                            ApiKeyManager.rotateApiKeyAndClientId();
                            Message message = manager.handler.obtainMessage();
                            message.what = 602;
                            manager.handler.sendMessage(message);
                            return;
                        }
                    }

                }
                // Handles all remaining failures, for example a 400 that is not a duplicate, a 403
                // for another reason, or a 500.
                Message errorMessage = manager.handler.obtainMessage();
                errorMessage.what = 602;
                manager.handler.sendMessage(errorMessage);

            }
        } while ((retry) && (i <= 3));
    }
}
