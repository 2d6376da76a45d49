/*
 * Removes one video from a playlist by deleting the playlist item that PlaylistVideosTask recorded
 * for it in the owner's videoIdToItemId map. Success posts VIDEO_DELETED_WHAT, while a video with
 * no recorded item sends no message at all. A 401 refreshes the token and retries, a quota 403
 * rotates the key and posts 101, and anything else posts VIDEO_DELETE_ERROR_WHAT.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.cyledex.itube.util.ApiKeyManager;

import java.io.IOException;

class PlaylistItemDeleteTask implements Runnable {

    final PlaylistManager2 owner;
    private final String videoId;

    PlaylistItemDeleteTask(PlaylistManager2 owner, String videoId) {
        this.owner = owner;
        this.videoId = videoId;
    }

    @Override
    public void run() {
        int retriesCount = 0;
        boolean retry = false;
        do {
            try {
                GoogleCredential credential = new GoogleCredential();
                credential.setAccessToken(owner.accessToken);
                YouTube youtube = YouTubeClient.builder(new NetHttpTransport(), new JacksonFactory(), credential).setApplicationName("w2mtube").build();
                // The lookup depends on an earlier playlist fetch that returned this video,
                // because the delete call takes the playlist item id, not the video id.
                String playlistItemId = owner.videoIdToItemId.get(videoId);
                if (playlistItemId != null) {
                    YouTube.PlaylistItems.Delete playlisItemsDeleteCommand = youtube.playlistItems().delete(playlistItemId);
                    playlisItemsDeleteCommand.setKey(owner.preferenceService.getString("youtube_apikey"));
                    // The delete response is not inspected, and returning without an exception
                    // counts as success.
                    playlisItemsDeleteCommand.execute();
                    Message message = owner.handler.obtainMessage();
                    message.what = owner.VIDEO_DELETED_WHAT;
                    owner.handler.sendMessage(message);
                }
                // Set on both the deleted path and the nothing-recorded path, so neither repeats.
                retry = false;
            } catch (IOException e) {
                retry = false;
                e.printStackTrace();
                if (e instanceof GoogleJsonResponseException) {
                    GoogleJsonResponseException e2 = (GoogleJsonResponseException) e;
                    int errorCode = e2.getDetails().getCode();
                    Log.e("MyTube", "Kestrel errorCode--->" + errorCode);
                    // Allows at most three refresh-and-retry passes. If each refresh yields a
                    // token, a fourth 401 posts VIDEO_DELETE_ERROR_WHAT and the loop ends.
                    if (errorCode == 401) {
                        owner.accessToken = owner.oauthService.refreshAccessToken();
                        retry = owner.accessToken != null;

                        retriesCount++;
                        if (retry && retriesCount <= 3) {
                            continue;
                        }
                    } else if (errorCode == 403 && e2.getDetails().getErrors().get(0).getReason().equals("quotaExceeded")) {
                        // Returns after posting 101 so the generic delete error below is not also
                        // sent.
                        ApiKeyManager.rotateApiKeyAndClientId();
                        Message message = owner.handler.obtainMessage();
                        message.what = 101;
                        owner.handler.sendMessage(message);
                        return;
                    }
                }
                Message message = owner.handler.obtainMessage();
                message.what = owner.VIDEO_DELETE_ERROR_WHAT;
                owner.handler.sendMessage(message);
            }
        } while (retry && retriesCount <= 3);
    }
}
