/*
 * Loads one page of a playlist's videos with full details on a worker thread and hands them to the
 * VideoSearchLoader's handler. The first request lists up to 25 playlist items after
 * loader.pageToken and collects their video ids. It then stores the next page token back on the
 * loader, so repeated runs page forward. The second request fetches the snippet, statistics and
 * content details for those ids, and the result list is sent as message 102. An empty page gives
 * 110. A 401 refreshes the token and loops, and other errors end with 101 or 600.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.cyledex.itube.util.ApiKeyManager;
import com.cyledex.itube.util.FormatUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares paging state with the loader through pageToken, which it reads before the request and
 * overwrites afterwards.
 */
class PlaylistVideoLoader implements Runnable {
    final VideoSearchLoader loader;
    private final String playlistId;
    PlaylistVideoLoader(VideoSearchLoader videosearchloader, String playlistId) {
        super();
        loader = videosearchloader;
        this.playlistId = playlistId;
    }

    @Override
    public void run() {
        // Counts 401 refreshes. The loop condition stops at i = 4, which allows at most four
        // attempts.
        int i = 0;
        boolean retry;
        do {
            retry = false;
            try {
                NetHttpTransport nethttptransport = new NetHttpTransport();
                JacksonFactory jacksonfactory = new JacksonFactory();
                GoogleCredential googlecredential = new GoogleCredential();
                // The token comes from getAccessToken() on every attempt, including retries.
                googlecredential.setAccessToken(loader.oauthService.getAccessToken());
                loader.youTube = YouTubeClient.builder(nethttptransport, jacksonfactory, googlecredential).setApplicationName("w2mtube").build();
                YouTube.PlaylistItems.List list = loader.youTube.playlistItems().list("snippet");
                // The videos request is created here but used only when the page has video ids;
                // its part is replaced below.
                YouTube.Videos.List videosList = loader.youTube.videos().list("id,snippet");

                list.setPlaylistId(playlistId);
                list.setKey(loader.preferenceService.getString("youtube_apikey"));
                list.setMaxResults(25L);
                Log.e("MyTube_Tablet", (new StringBuilder()).append("Singlee mPageToke--->").append(loader.pageToken).toString());
                list.setPageToken(loader.pageToken);
                list.setKey(loader.preferenceService.getString("youtube_apikey"));
                PlaylistItemListResponse playlistitemlistresponse = list.execute();
                List items = playlistitemlistresponse.getItems();
                ArrayList videoIds = new ArrayList();
                // Each playlist item contributes the id of the video it points to, keeping the
                // playlist order; at most 25 ids because of the page size.
                for (int j = 0; j < items.size(); j++)
                    videoIds.add(((PlaylistItem) items.get(j)).getSnippet().getResourceId().getVideoId());

                // The page token advances before the videos call, so the next run moves to the
                // following page even if that call fails.
                loader.pageToken = playlistitemlistresponse.getNextPageToken();
                if (videoIds.size() == 0) {
                    Message message = loader.handler.obtainMessage();
                    message.what = 110;
                    loader.handler.sendMessage(message);
                    retry = false;
                } else {
                    // setPart overrides the "id,snippet" given at creation, so each returned video
                    // carries snippet, statistics and contentDetails.
                    videosList.setPart("snippet,statistics,contentDetails");
                    videosList.setMaxResults(25L);
                    // All ids go into one request as a comma-joined string, for example three ids
                    // a, b and c become "a,b,c"; max results 25 matches the playlist page size.
                    videosList.setId(FormatUtils.joinWithComma(videoIds));
                    videosList.setKey(loader.preferenceService.getString("youtube_apikey"));
                    List videos = videosList.execute().getItems();
                    Message message = loader.handler.obtainMessage();
                    message.what = 102;
                    // The handler receives the raw list of Video resources from the response as
                    // message.obj.
                    message.obj = videos;
                    loader.handler.sendMessage(message);
                    retry = false;
                }
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
                if (ioexception instanceof GoogleJsonResponseException) {
                    GoogleJsonResponseException googlejsonresponseexception = (GoogleJsonResponseException) ioexception;
                    int code = googlejsonresponseexception.getDetails().getCode();
                    Log.e("MyTube", (new StringBuilder()).append("Singlee errorCode--->").append(code).toString());
                    if (code == 401) {
                        // The refreshed token is stored on the loader, while the next attempt
                        // reads its token from oauthService.getAccessToken().
                        loader.accessToken = loader.oauthService.refreshAccessToken();
                        if (loader.accessToken != null) {
                            i++;
                            if (i <= 3) {
                                retry = true;
                                continue;
                            }
                        }
                    }
                    // The if-else nested under this condition returns on both branches, so every
                    // 403 ends the run: quotaExceeded rotates the key and sends 101, and any other
                    // reason is logged through log4j and sends 600.
                    if (code == 403)
                        if (googlejsonresponseexception.getDetails().getErrors().get(0).getReason().equals("quotaExceeded")) {
                            ApiKeyManager.rotateApiKeyAndClientId();
                            Message message = loader.handler.obtainMessage();
                            message.what = 101;
                            loader.handler.sendMessage(message);
                            return;
                        } else {
                            org.apache.log4j.Logger.getLogger("searchVideoByplaylistID").error(ioexception);
                            Message message = loader.handler.obtainMessage();
                            message.what = 600;
                            loader.handler.sendMessage(message);
                            return;
                        }
                }

                // Covers non-JSON errors, a 401 whose refresh failed or whose retries are used up,
                // and every code other than 401 and 403.
                Message message = loader.handler.obtainMessage();
                message.what = 101;
                loader.handler.sendMessage(message);
            }
        } while ((retry) && (i <= 3));
    }
}
