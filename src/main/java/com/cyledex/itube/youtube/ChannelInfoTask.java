/*
 * Runs one channels.list request for the authorised user's own channel and turns the result into a
 * Handler message. The first returned Channel is posted as CHANNEL_INFO_WHAT. An empty result, or
 * any failure not handled below, posts CHANNEL_EMPTY_WHAT. A 401 refreshes the owner's token and
 * repeats the whole request, and a quota 403 rotates the key and client id and posts 101.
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
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.cyledex.itube.util.ApiKeyManager;

import java.io.IOException;
import java.util.List;

class ChannelInfoTask implements Runnable {

    final ChannelInfoFetcher owner;

    ChannelInfoTask(ChannelInfoFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Only 401s count as attempts. While each refresh succeeds, counts 1, 2 and 3 pass the
        // check, so at most four requests run. A fourth 401 sets the count to 4, skips continue
        // and posts CHANNEL_EMPTY_WHAT, and the loop test then ends the run.
        int retriesCount = 0;
        boolean retry = false;
        do {
            try {
                // A new transport, factory and credential are built on each pass, so a retry sends
                // the token refreshed in the catch block.
                HttpTransport transport = new NetHttpTransport();
                JsonFactory jsonFactory = new JacksonFactory();
                GoogleCredential credential = new GoogleCredential();
                credential.setAccessToken(owner.accessToken);
                owner.youtubeClient = YouTubeClient.builder(transport, jsonFactory, credential).setApplicationName("w2mtube").build();

                YouTube.Channels.List channelRequest = owner.youtubeClient.channels().list("status,snippet,statistics");
                // The API key is read from the preference store on every pass rather than cached.
                channelRequest.setKey(owner.preferenceService.getString("youtube_apikey"));
                channelRequest.setMine(true);
                ChannelListResponse searchResponse = channelRequest.execute();
                List<Channel> searchResponseItems = searchResponse.getItems();
                // Only the first channel is used, and a null or empty list is reported as
                // CHANNEL_EMPTY_WHAT rather than as an error.
                if ((null != searchResponseItems) && (searchResponseItems.size() != 0)) {
                    Channel userChannelResult = searchResponse.getItems().get(0);
                    Message message = owner.handler.obtainMessage();
                    message.what = owner.CHANNEL_INFO_WHAT;
                    message.obj = userChannelResult;
                    owner.handler.sendMessage(message);

                }
                else {
                    org.apache.log4j.Logger.getLogger("YouTubeOauth").error("searchResponse.getItems() 为null或者size为0");
                    Message message = owner.handler.obtainMessage();
                    message.what = owner.CHANNEL_EMPTY_WHAT;
                    owner.handler.sendMessage(message);
                }
                retry = false;

            }

            // Some sort of error has occurred.
            catch (IOException io) {
                // Cleared first, so any path that does not reach continue leaves the loop after
                // this pass.
                retry = false;
                // Print a message containing the error.
                io.printStackTrace();
                if (io instanceof GoogleJsonResponseException) {
                    GoogleJsonResponseException e = (GoogleJsonResponseException) io;
                    int errorCode = e.getDetails().getCode();
                    Log.e("IOException", "getUserChannelInfo errorCode--->" + errorCode);
                    if (errorCode == 401) {

                        owner.accessToken = owner.oauthService.refreshAccessToken();
                        // A null token from the refresh stops retrying and falls through to
                        // CHANNEL_EMPTY_WHAT.
                        retry = owner.accessToken != null;
                        retriesCount++;
                        if (retry && retriesCount <= 3) {
                            continue;
                        }
                    }
                    else if (errorCode == 403&&e.getDetails().getErrors().get(0).getReason().equals("quotaExceeded")) {
                        // Quota exhaustion switches the key and client id, then ends the task at
                        // once without sending the generic empty message.
                        ApiKeyManager.rotateApiKeyAndClientId();
                        Message message = owner.handler.obtainMessage();
                        message.what = 101;
                        owner.handler.sendMessage(message);
                        return;
                    }
                }
                Message message = owner.handler.obtainMessage();
                message.what = owner.CHANNEL_EMPTY_WHAT;
                owner.handler.sendMessage(message);
            }
        } while (retry && retriesCount <= 3);
    }
}
