/*
 * Checks whether the signed-in user subscribes to one channel and posts the answer to the owner's
 * Handler as MSG_SUBSCRIPTION_STATE, with a Boolean in obj. It lists the user's subscriptions
 * filtered to that channel id, so any returned item means subscribed. A 401 refreshes the owner's
 * token and repeats the request. A quota 403 rotates the key and client id and, like any other
 * failure, posts 602.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SubscriptionListResponse;
import com.cyledex.itube.util.ApiKeyManager;

import java.io.IOException;

class SubscriptionCheckTask implements Runnable {
    final SubscriptionManager owner;
    private final String channelId;

    SubscriptionCheckTask(SubscriptionManager owner, String channelId) {
        this.owner = owner;
        this.channelId = channelId;
    }

    @Override
    public void run() {
        int retriesCount = 0;
        boolean retry = false;
        do {
            try {
                HttpTransport transport = new NetHttpTransport();
                JsonFactory jsonFactory = new JacksonFactory();
                GoogleCredential credential = new GoogleCredential();
                credential.setAccessToken(owner.accessToken);
                // The new client is stored on the owner, replacing the one from any earlier run.
                owner.youTube = YouTubeClient.builder(transport, jsonFactory, credential)
                        .setApplicationName("w2mtube")
                        .build();
                YouTube.Subscriptions.List searchRequest = owner.youTube.subscriptions().list("snippet");

                searchRequest.setMine(true);
                // Setting mine together with forChannelId narrows the listing to the single
                // subscription, if any, between the user and this channel.
                searchRequest.setForChannelId(channelId);
                // Up to 25 results are allowed, though the code reads only whether the list is
                // empty.
                searchRequest.setMaxResults(25L);
                searchRequest.setKey(owner.preferences.getString("youtube_apikey"));
                SubscriptionListResponse searchResponse = searchRequest.execute();

                Message message = owner.handler.obtainMessage();
                message.what = SubscriptionManager.MSG_SUBSCRIPTION_STATE;

                // The item contents are never looked at, only whether any exist.
                if (searchResponse.getItems().size() == 0) {
                    message.obj = false;

                } else {
                    message.obj = true;
                }


                owner.handler.sendMessage(message);

                // Cleared after sending so a successful pass ends the loop.
                retry = false;
            } catch (IOException e) {
                retry = false;
                e.printStackTrace();
                if (e instanceof GoogleJsonResponseException) {
                    GoogleJsonResponseException apiError = (GoogleJsonResponseException) e;
                    int errorCode = apiError.getDetails().getCode();
                    Log.e("MyTube", "Kestrel errorCode--->" + errorCode);
                    // on 401 refresh the token and try again, at most 3 times
                    if (errorCode == 401) {
                        // The new token comes from refreshAccessToken(); a null result stops retrying and
                        // falls through to message 602.
                        owner.accessToken = owner.oauthService.refreshAccessToken();
                        // For example, four 401 replies in a row with fresh tokens run the request
                        // four times. The fourth raises the count to 4, so continue is skipped and
                        // the loop test fails.
                        retry = owner.accessToken != null;

                        retriesCount++;
                        if (retry && retriesCount <= 3) {
                            continue;
                        }
                    }
                    else if (errorCode == 403&&apiError.getDetails().getErrors().get(0).getReason().equals("quotaExceeded")) {
                       // Returns after posting its own 602 so the fall-through below does not send
                       // a second one.
                       ApiKeyManager.rotateApiKeyAndClientId();
                        Message message = owner.handler.obtainMessage();
                        message.what = 602;
                        owner.handler.sendMessage(message);
                        return;
                    }
                }
                Message message = owner.handler.obtainMessage();
                message.what = 602;
                owner.handler.sendMessage(message);
            }
        } while (retry && retriesCount <= 3);
    }
}
