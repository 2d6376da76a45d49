/*
 * Deletes one subscription by its id on a worker thread and reports MSG_UNSUBSCRIBED or 602 to the
 * SubscriptionManager's handler. Each attempt rebuilds the static SubscriptionManager.youTube
 * client from manager.accessToken. A 401 refreshes that token and retries up to three times. A
 * quotaExceeded 403 rotates the API key, and it and all other failures send 602.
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

class SubscriptionDeleter implements Runnable {
    final SubscriptionManager manager;
    /**
     * A subscription resource id, not a channel id; it is passed straight to the delete call
     * without a lookup.
     */
    private final String subscriptionId;
    SubscriptionDeleter(SubscriptionManager subscriptionmanager, String subscriptionId) {
        super();
        manager = subscriptionmanager;
        this.subscriptionId = subscriptionId;
    }

    @Override
    public void run() {
        // Refresh counter. Each 401 adds one, and the fourth makes i equal 4, so the retry branch
        // is skipped and 602 is sent.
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
                YouTube.Subscriptions.Delete delete = SubscriptionManager.youTube.subscriptions().delete(subscriptionId);
                delete.setKey(manager.preferences.getString("youtube_apikey"));
                // The delete returns no body that the code uses; reaching the next line means the
                // request succeeded.
                delete.execute();
                Message message = manager.handler.obtainMessage();
                message.what = SubscriptionManager.MSG_UNSUBSCRIBED;
                manager.handler.sendMessage(message);
                retry = false;
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
                if (ioexception instanceof GoogleJsonResponseException) {
                    GoogleJsonResponseException googlejsonresponseexception = (GoogleJsonResponseException) ioexception;
                    int code = googlejsonresponseexception.getDetails().getCode();
                    Log.e("MyTube", (new StringBuilder()).append("Singlee errorCode--->").append(code).toString());
                    // The refresh happens only for a 401, and its result replaces the shared
                    // manager token even when it is null.
                    if (((code == 401) && (manager.accessToken = manager.oauthService.refreshAccessToken()) != null)) {
                        i++;
                        if (i <= 3) {
                            retry = true;
                            continue;
                        }
                    }
                    // Only the first error's reason is compared, and the early return avoids
                    // sending 602 twice.
                    if ((code == 403) && (googlejsonresponseexception.getDetails().getErrors().get(0).getReason().equals("quotaExceeded"))) {
                        ApiKeyManager.rotateApiKeyAndClientId();
                        Message message = manager.handler.obtainMessage();
                        message.what = 602;
                        manager.handler.sendMessage(message);
                        return;
                    }

                }
                // The common failure path for non-JSON errors, exhausted retries and every other
                // status code.
                Message errorMessage = manager.handler.obtainMessage();
                errorMessage.what = 602;
                manager.handler.sendMessage(errorMessage);

            }
        } while ((retry) && (i <= 3));
    }
}
