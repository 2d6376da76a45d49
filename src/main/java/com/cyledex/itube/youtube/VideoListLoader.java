/*
 * Loads one page of the region's most-popular chart on an executor thread and posts the Video list
 * to the VideoFetcher's handler as message 102, an empty page included. It makes the same request
 * as VideoFetcher.fetchPopularVideos and uses the same error codes, but asynchronously. It posts
 * 101 after a quota 403 or an I/O failure and 121 for other API errors.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.cyledex.itube.util.ApiKeyManager;

import java.io.IOException;
import java.util.List;

class VideoListLoader implements Runnable{

    final VideoFetcher fetcher;

    private final String regionCode;

    /**
     * An empty string means the whole chart with no category filter.
     */
    private final String categoryId;

    VideoListLoader(VideoFetcher fetcher,String regionCode ,String categoryId){

        this.fetcher=fetcher;
        this.regionCode=regionCode;
        this.categoryId=categoryId;
    }

    @Override
    public void run() {

        // The API-error catch precedes the IOException catch because GoogleJsonResponseException
        // is a subclass of IOException.
        try {
            NetHttpTransport httpTransport = new com.google.api.client.http.javanet.NetHttpTransport();
            JacksonFactory jsonFactory = new JacksonFactory();

            fetcher.youTube = YouTubeClient.builder(httpTransport, jsonFactory,

                    new VideoListRequestInitializer(this)

            )
                    .setApplicationName("w2mtube").build();


            YouTube.Videos.List videoRequest = fetcher.youTube.videos().list("id,snippet");
            videoRequest.setKey(fetcher.preferenceService.getString("youtube_apikey"));
            videoRequest.setPart("snippet,statistics,contentDetails");

            videoRequest.setChart("mostPopular");
            videoRequest.setRegionCode(regionCode);//设置国家
            videoRequest.setMaxResults(25L);//显示多少条

            Log.e("MyTube_Tablet", "Singlee mPageToke--->" + fetcher.pageToken);
            // Uses whatever token the fetcher holds, which SearchLoader and fetchPopularVideos
            // also write. A fetcher whose token is still the initial empty string starts at the
            // first page.
            videoRequest.setPageToken(fetcher.pageToken);

            if(!"".equals(categoryId))//如果不等于""
                videoRequest.setVideoCategoryId(categoryId);

            VideoListResponse videoResponse = videoRequest.execute();
            List<Video> videoList = videoResponse.getItems();

            // Stored before the message is sent, so a load started from the handler already sees
            // the next token. The token is null after the last page.
            fetcher.pageToken = videoResponse.getNextPageToken();

            Message message=fetcher.handler.obtainMessage();
            message.what=102;
            message.obj=videoList;
            fetcher.handler.sendMessage(message);



        } catch (GoogleJsonResponseException e) {

            // A 403 quotaExceeded sends 101; other API errors send 121.
            if (e.getDetails().getCode() == 403
                    && e.getDetails().getErrors().get(0).getReason().equals("quotaExceeded")) {

                ApiKeyManager.rotateApiKeyAndClientId();
                Message message=fetcher.handler.obtainMessage();
                message.what= 101;
                fetcher.handler.sendMessage(message);
            }
            else
            {
                Message message=fetcher.handler.obtainMessage();
                message.what=121;
                fetcher.handler.sendMessage(message);
            }


        } catch (IOException e) {
            e.printStackTrace();
            Message message=fetcher.handler.obtainMessage();
            message.what=101;
            fetcher.handler.sendMessage(message);
        }

    }

}
