/*
 * Deletes one uploaded video by id through videos.delete and posts VIDEO_DELETED_WHAT when the
 * call returns without an exception. Unlike PlaylistItemDeleteTask, it needs no earlier fetch,
 * since it uses the video id itself. A 401 refreshes the owner's token and retries, a quota 403
 * rotates the key and client id and posts 101, and other failures post VIDEO_DELETE_ERROR_WHAT.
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

class VideoDeleteTask implements Runnable {

    final PlaylistManager2 owner;
    private final String videoId;

    VideoDeleteTask(PlaylistManager2 owner, String videoId) {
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
                // The token is read from the owner at the start of each pass, so a retry uses the
                // refreshed one.
                credential.setAccessToken(owner.accessToken);
                YouTube youtube = YouTubeClient.builder(new NetHttpTransport(), new JacksonFactory(), credential).setApplicationName("w2mtube").build();
                YouTube.Videos.Delete videosDeleteCommand = youtube.videos().delete(videoId);
                videosDeleteCommand.setKey(owner.preferenceService.getString("youtube_apikey"));
                // The response is not read, and success is taken as the call returning.
                videosDeleteCommand.execute();
                Message message = owner.handler.obtainMessage();
                message.what = owner.VIDEO_DELETED_WHAT;
                owner.handler.sendMessage(message);
                retry = false;
            } catch (IOException e) {
                // Reset first so that only a successful refresh on 401 can keep the loop going.
                retry = false;
                e.printStackTrace();
                if (e instanceof GoogleJsonResponseException) {
                    GoogleJsonResponseException e2 = (GoogleJsonResponseException) e;
                    int errorCode = e2.getDetails().getCode();
                    Log.e("MyTube", "Kestrel errorCode--->" + errorCode);
                    // Retries at most three times. A fourth 401 brings the count to 4, continue is
                    // skipped and VIDEO_DELETE_ERROR_WHAT is posted.
                    if (errorCode == 401) {
                        owner.accessToken = owner.oauthService.refreshAccessToken();
                        retry = owner.accessToken != null;

                        retriesCount++;
                        if (retry && retriesCount <= 3) {
                            continue;
                        }
                    } else if (errorCode == 403 && e2.getDetails().getErrors().get(0).getReason().equals("quotaExceeded")) {
                        // Returns after posting 101 so the generic delete error is not sent as
                        // well.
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
