/*
 * Runs on an executor to load one video's details through the YouTube Data API and hand them to a
 * FeedListener. Each run builds a new client with ten-second timeouts, reads the API key from the
 * owner's preference store and requests the video whose id is feedCategeory. It then copies fields
 * of the first result into a SessionData. API errors reach onFeedError with their status message,
 * and other exceptions reach it with an empty string.
 */
package com.cyledex.itube.playlist;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import java.util.List;

import com.cyledex.itube.youtube.YouTubeClient;
import com.cyledex.itube.model.SessionData;
import com.cyledex.itube.service.FeedService;
import com.cyledex.itube.util.ApiKeyManager;

class VideoDetailsFetcher implements Runnable {
    final VideoDetailsService owner;
    private final String feedCategeory;
    private final FeedService.FeedListener callback;

    VideoDetailsFetcher(VideoDetailsService videoDetailsService, String feedCategeory, FeedService.FeedListener callback) {
        owner = videoDetailsService;
        this.feedCategeory = feedCategeory;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            NetHttpTransport transport = new NetHttpTransport();
            JacksonFactory factory = new JacksonFactory();
            YouTube youtube = YouTubeClient.builder(transport, factory, new HttpTimeoutInitializer(this))
                    .setApplicationName("w2mtube")
                    .build();
            YouTube.Videos.List search = youtube.videos().list("id,snippet");
            // preferenceService is assigned by loadFeedWithListener just before this runnable is
            // submitted, so the key comes from that lookup.
            final String apiKey = owner.preferenceService.getString("youtube_apikey");
            search.setKey(apiKey);
            // This replaces the part given to list(), so the response carries snippet, statistics
            // and contentDetails.
            search.setPart("snippet,statistics,contentDetails");
            search.setId(feedCategeory);
            VideoListResponse searchResponse = search.execute();
            // When no video matches, the list is empty or null, so the first get(0) below throws
            // and the error is reported through the generic catch with an empty message.
            List<Video> videos = searchResponse.getItems();

            SessionData sessionData=new SessionData();
            // Each setter receives the value read on its own line from the first video, and the
            // whole Video object is also kept as the payload.
            sessionData.setClientSecret(videos.get(0).getSnippet().getChannelTitle());
            sessionData.setExponent(videos.get(0).getStatistics().getDislikeCount());
            sessionData.setModulus(videos.get(0).getStatistics().getLikeCount());
            sessionData.setRedirectUri(videos.get(0).getSnippet().getThumbnails().getMedium().getUrl());
            sessionData.setRefreshToken(videos.get(0).getSnippet().getDescription());
            sessionData.setDuration(videos.get(0).getContentDetails().getDuration());
            sessionData.setTokenType(videos.get(0).getSnippet().getTitle());
            // getViewCount and getPublishedAt are converted with toString, so a missing value
            // throws a NullPointerException here and ends in the generic catch.
            sessionData.setClientId(videos.get(0).getStatistics().getViewCount().toString());
            sessionData.setAccessToken(videos.get(0).getSnippet().getPublishedAt().toString());
            sessionData.setPayload(videos.get(0));

            callback.onFeedLoaded(sessionData);
        } catch (GoogleJsonResponseException e) {
            // quota used up: switch keys before reporting the error
            if(e.getDetails().getCode()==403 && e.getDetails().getErrors().get(0).getReason().equals("quotaExceeded"))
            {
                // The key is rotated only for a 403 whose first error reason is quotaExceeded. The
                // failed request is not retried; it is still reported below.
                ApiKeyManager.rotateApiKeyAndClientId();
            }
            // Every other GoogleJsonResponseException is reported to the callback too.
            callback.onFeedError(e.getStatusMessage());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFeedError("" );
        }
    }
}
