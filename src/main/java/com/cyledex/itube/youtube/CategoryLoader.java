/*
 * Fetches the YouTube video categories on an executor thread and reports through the owning
 * VideoFetcher's handler instead of returning anything. It builds a fresh client with
 * CategoryRequestInitializer's 10-second timeouts and keeps it in the fetcher's shared youTube
 * field. It reads the API key from the fetcher's preference store and posts either the filtered
 * list or failure code 101 with no payload.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.VideoCategory;
import com.google.api.services.youtube.model.VideoCategoryListResponse;
import com.cyledex.itube.state.AppState;
import com.cyledex.itube.util.ApiKeyManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads video categories for AppState.SearchFilters.regionCode in the given display language and
 * posts them as message 100.
 */
class CategoryLoader implements Runnable{

    final VideoFetcher fetcher;

    /**
     * Sent as hl, the language of the category titles. The region is not a field; run() reads it
     * from AppState.SearchFilters.regionCode when it starts.
     */
    private final String languageCode;

    CategoryLoader(VideoFetcher fetcher,String languageCode){

        this.fetcher=fetcher;
        this.languageCode=languageCode;
    }

    @Override
    public void run() {

        // GoogleJsonResponseException extends IOException, so its catch has to come first. API
        // errors land there, and connection and timeout failures land in the second catch.
        try {
            NetHttpTransport httpTransport = new com.google.api.client.http.javanet.NetHttpTransport();
            JacksonFactory jsonFactory = new JacksonFactory();

            // Overwrites whatever client other tasks of the same fetcher stored there.
            fetcher.youTube = YouTubeClient.builder(httpTransport, jsonFactory,
                    new CategoryRequestInitializer(this)
                    ).setApplicationName("w2mtube").build();



            YouTube.VideoCategories.List categoryRequest = fetcher.youTube.videoCategories().list("id,snippet");
            categoryRequest.setKey(fetcher.preferenceService.getString("youtube_apikey"));
            categoryRequest.setRegionCode(AppState.SearchFilters.regionCode);
            Log.i("currentLanguage","currentLanguage"+AppState.SearchFilters.regionCode);
            categoryRequest.setHl(languageCode);
            VideoCategoryListResponse response = categoryRequest.execute();


            // Example: a response of A (assignable), B (not assignable) and C (assignable) posts
            // [null, A, C], so non-assignable categories never reach the picker.
            List<VideoCategory> mCategories=new ArrayList();
            // Index 0 is the picker's "all" row.
            mCategories.add(null);

            List<VideoCategory> c_list= response.getItems();

            for(int i=0;i<c_list.size(); i++){

                if (c_list.get(i).getSnippet().getAssignable())
                    mCategories.add(c_list.get(i));
            }

            Message message=fetcher.handler.obtainMessage();
            message.what= 100;
            message.obj=mCategories;
            fetcher.handler.sendMessage(message);

        }   catch (GoogleJsonResponseException e) {

            // Only a 403 quotaExceeded rotates the API key; every API error posts 101.
            if (e.getDetails().getCode() == 403) {

                if(e.getDetails().getErrors().get(0).getReason().equals("quotaExceeded"))
                {
                    ApiKeyManager.rotateApiKeyAndClientId();
                }

            }
            // The handler gets the same 101 whether or not a key rotation happened.
            Message message=fetcher.handler.obtainMessage();
            message.what= 101;
            fetcher.handler.sendMessage(message);

        }
        catch (IOException e) {
            e.printStackTrace();
            Message message=fetcher.handler.obtainMessage();
            message.what=101;
            fetcher.handler.sendMessage(message);
        }

    }
}
