/*
 * Removes a video from a playlist on a worker thread, using the user's OAuth access token and
 * retrying after a token refresh. It first lists the playlist items that match both the video id
 * and the playlist id. It then deletes the first match by its playlist item id and posts 103,
 * while no match or a failure posts 101. It shares the owner's access token, client and counter,
 * and writes to each of them.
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
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.util.ApiKeyManager;

import java.io.IOException;
import java.util.List;

class PlaylistItemDeleteTask2 implements Runnable {
    final VideoSearchLoader owner;
    private final String videoId;
    private final String playlistId;
    private final AuthService oauthService;

    PlaylistItemDeleteTask2(VideoSearchLoader owner, String vid, String pid, AuthService oauthService) {
        this.owner = owner;
        this.videoId = vid;
        this.playlistId = pid;
        this.oauthService = oauthService;
    }

    @Override
    public void run() {
        // recall and count drive the do-while loop: recall is true only after a 401 followed by a
        // non-null refreshed token, and count caps how many refreshes are tried.
        boolean recall = false;
        int count = 0;
        do {
            try {
                HttpTransport httpTransport = new NetHttpTransport();
                JsonFactory jsonFactory = new JacksonFactory();
                // The credential is given only the current access token; a 401 is handled by the
                // manual refresh in the catch block.
                GoogleCredential gc = new GoogleCredential();
                gc.setAccessToken(owner.accessToken);
                // This object is used to make YouTube Data API requests.
                owner.youTube = YouTubeClient.builder(httpTransport, jsonFactory, gc).setApplicationName(
                        "w2mtube").build();
                // retrieve playlistItemId from id video
                YouTube.PlaylistItems.List request = owner.youTube.playlistItems().list("contentDetails" + "," + "snippet");
                // Filtering on both ids finds this video's entries in the playlist; the delete
                // call needs the playlist item id, not the video id.
                request.setVideoId(videoId);
                request.setPlaylistId(playlistId);
                request.setKey(owner.preferenceService.getString("youtube_apikey"));
                PlaylistItemListResponse response = request.execute();
                List<PlaylistItem> videoList = response.getItems();
                if (videoList.size() > 0) {
                    // Only the first match is deleted, so a video that appears twice in the
                    // playlist keeps its other entry.
                    YouTube.PlaylistItems.Delete del = owner.youTube.playlistItems().delete(videoList.get(0).getId());
                    del.setKey(owner.preferenceService.getString("youtube_apikey"));
                    del.execute();
                    // owner.retryCount rises once for each successful delete, not once for each
                    // retry attempt.
                    owner.retryCount = owner.retryCount + 1;
                    Message message = owner.handler.obtainMessage();
                    message.what = 103;
                    owner.handler.sendMessage(message);
                    recall = false;
                } else {
                    Message message = owner.handler.obtainMessage();
                    message.what = 101;
                    owner.handler.sendMessage(message);
                    recall = false;
                }
            } catch (IOException e) {
                // Cleared first, so every error path except a successful refresh ends the loop.
                recall = false;
                e.printStackTrace();
                if (e instanceof GoogleJsonResponseException) {
                    int errorCode = ((GoogleJsonResponseException) e).getDetails().getCode();
                    Log.e("MyTube", "Singlee errorCode--->" + errorCode);
                    if (errorCode == 401) {
                        // The value returned by refreshAccessToken is used as the new access token.
                        owner.accessToken = oauthService.refreshAccessToken();
                        if (owner.accessToken != null) {
                            recall = true;
                            // Trace: three 401s with good refreshes make count 1, 2 and 3, and
                            // each one continues to the loop test, which passes. A fourth 401
                            // makes count 4, skips the continue and posts 101, and then the loop
                            // test fails. At most four requests are made.
                            count++;
                            // retry with the refreshed token without reporting a failure
                            if (count <= 3) {
                                continue;
                            }
                        } else {
                            // A null token ends the loop, and execution falls through to the 101
                            // message below.
                            recall = false;
                        }
                    }
                    if (errorCode == 403) {
                        if (((GoogleJsonResponseException) e).getDetails().getErrors().get(0).getReason().equals("quotaExceeded")) {
                            ApiKeyManager.rotateApiKeyAndClientId();
                            Message message = owner.handler.obtainMessage();
                            message.what = 101;
                            owner.handler.sendMessage(message);
                            // Returns here so the general 101 message below is not sent a second
                            // time.
                            return;
                        }
                    }
                }
                Message message = owner.handler.obtainMessage();
                message.what = 101;
                owner.handler.sendMessage(message);
            }
        }
        while (recall && count <= 3);
    }
}
