/*
 * Asks the YouTube search endpoint for up to 20 videos related to one video in a region and posts
 * the raw SearchResult list to the VideoFetcher's handler as message 105. It sends no page token
 * and leaves fetcher.pageToken alone, so it returns the first page and does not disturb paging of
 * the other VideoFetcher tasks. Failures post 101 with no payload.
 */
package com.cyledex.itube.youtube;

import android.os.Message;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.cyledex.itube.util.ApiKeyManager;

import java.io.IOException;
import java.util.List;

class RelatedVideosLoader implements Runnable{

    final VideoFetcher fetcher;

    private final String regionCode;

    private final String videoId;

    RelatedVideosLoader(VideoFetcher fetcher,String regionCode,String videoId){

        this.fetcher=fetcher;
        this.regionCode=regionCode;
        this.videoId=videoId;
    }

    @Override
    public void run() {

        // The API-error catch precedes the IOException catch because GoogleJsonResponseException
        // is a subclass of IOException.
        try {

            NetHttpTransport httpTransport = new com.google.api.client.http.javanet.NetHttpTransport();
            JacksonFactory jsonFactory = new JacksonFactory();
            fetcher.youTube = YouTubeClient.builder(httpTransport, jsonFactory,

                    new RelatedVideosRequestInitializer(this)

            )
                    .setApplicationName("w2mtube").build();

            // The null assignment is overwritten at once. setPart below replaces the part string
            // given to list() with the same two parts.
            YouTube.Search.List searchRequest= null;
            searchRequest = fetcher.youTube.search().list("id,snippet");
            searchRequest.setKey(fetcher.preferenceService.getString("youtube_apikey"));
            searchRequest.setPart("snippet,id");
            searchRequest.setRegionCode(regionCode);
            searchRequest.setMaxResults((long)20);
            searchRequest.setRelatedToVideoId(videoId);//视频ID
            searchRequest.setType("video");//只搜索视频

            SearchListResponse searchResponse = searchRequest.execute();
            List<SearchResult> searchResultList = searchResponse.getItems();

            Message message=fetcher.handler.obtainMessage();
            message.what=105;
            // These are SearchResult items, not Video objects, so unlike the 102 payloads they
            // carry no statistics or contentDetails.
            message.obj=searchResultList;
            fetcher.handler.sendMessage(message);



        } catch (GoogleJsonResponseException e) {

            // Only a quotaExceeded 403 rotates the API key; every API error posts 101.
            if (e.getDetails().getCode() == 403) {

                if(e.getDetails().getErrors().get(0).getReason().equals("quotaExceeded"))
                {
                    ApiKeyManager.rotateApiKeyAndClientId();
                }
            }
            Message message=fetcher.handler.obtainMessage();
            message.what= 101;
            fetcher.handler.sendMessage(message);

        } catch (IOException e) {
            e.printStackTrace();
            Message message=fetcher.handler.obtainMessage();
            message.what=101;
            fetcher.handler.sendMessage(message);
        }

    }

}
