/*
 * Front end for the video tasks: each load method queues one Runnable on WallManager's executor
 * and returns at once. The task reports back through the handler given to the constructor: 100 for
 * categories, 102 for video lists, 105 for related searches, and 101 or 121 for failures. The
 * tasks share this object's package-private state: the preference store for the API key, the
 * youTube client each one rebuilds, and pageToken for paging. fetchPopularVideos is the one
 * blocking call: it runs the popular-chart request on the caller's thread and returns the list.
 */
package com.cyledex.itube.youtube;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.util.ApiKeyManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoFetcher {

    /**
     * Page size for fetchPopularVideos only; the loaders pass their own literals of 25 or 20.
     */
    private static final long MAX_RESULTS = 25;



    YouTube youTube;

    /**
     * Starts empty for the first page. VideoListLoader, SearchLoader and fetchPopularVideos all
     * read and overwrite it, so each continues from the token the last of them stored.
     */
    String pageToken="";

    PreferenceStore preferenceService ;

    Handler  handler;


    public VideoFetcher(Handler handler) {

        this.handler=handler;
        preferenceService=(PreferenceStore) WallManager.getInstance()
                .getService("PREFERENCE_SERVICE") ;

    }

    public void setPageToken(String page_token){
        this.pageToken=page_token;
    }

    public String getPageToken(){
        return pageToken;
    }




    public void loadCategories(String currentLanguage) {

        WallManager.getInstance()
                .getExecutor()
                .execute(
                                new CategoryLoader(this,currentLanguage)
                );
    }

    /**
     * The argument order differs from VideoListLoader's constructor, which takes the region before
     * the category.
     */
    public void loadVideosByCategory(String mCategoryId, String currentCountryCode) {

        WallManager.getInstance()
                .getExecutor()
                .execute(
                        new VideoListLoader(this,currentCountryCode,mCategoryId)
                );

    }

    /**
     * Blocking: runs on the caller's thread, which on Android must not be the main thread for
     * network access. On failure it returns an empty list and also posts 101 or 121 to the
     * handler, so callers get both signals.
     */
    public List<Video> fetchPopularVideos(String mCategoryId, String currentCountryCode) {

        List<Video> all_list=new ArrayList<Video>();
        try {
            NetHttpTransport httpTransport = new com.google.api.client.http.javanet.NetHttpTransport();
            JacksonFactory jsonFactory = new JacksonFactory();

            youTube = YouTubeClient.builder(httpTransport, jsonFactory,
                    new VideoFetcherRequestInitializer(this)
                    ).setApplicationName("w2mtube").build();


            YouTube.Videos.List videoRequest = youTube.videos().list("id,snippet");
            videoRequest.setKey(preferenceService.getString("youtube_apikey"));
            videoRequest.setPart("snippet,statistics,contentDetails");

            videoRequest.setChart("mostPopular");
            videoRequest.setRegionCode(currentCountryCode);//设置国家
            videoRequest.setMaxResults(MAX_RESULTS);//显示多少条

            Log.e("MyTube_Tablet", "Singlee mPageToke--->" + pageToken);
            videoRequest.setPageToken(pageToken);

            if(!"".equals(mCategoryId))//如果不等于""
                videoRequest.setVideoCategoryId(mCategoryId);

            VideoListResponse videoResponse = videoRequest.execute();
            all_list.addAll(videoResponse.getItems());
            // Null after the last page.
            pageToken = videoResponse.getNextPageToken();

        } catch (GoogleJsonResponseException e) {

            // A 403 quotaExceeded sends 101; other API errors send 121.
            if (e.getDetails().getCode() == 403
                    && e.getDetails().getErrors().get(0).getReason().equals("quotaExceeded")) {

                ApiKeyManager.rotateApiKeyAndClientId();
                Message message=handler.obtainMessage();
                message.what= 101;
                handler.sendMessage(message);
            }
            else
            {
                Message message=handler.obtainMessage();
                message.what=121;
                handler.sendMessage(message);
            }

        }
        catch (IOException e) {
            e.printStackTrace();
            Message message=handler.obtainMessage();
            message.what=101;
            handler.sendMessage(message);
        }

        return all_list;
    }

    public void loadRelatedVideos(String video_id, String currentCountryCode) {

        WallManager.getInstance()
                .getExecutor()
                .execute(
                        new RelatedVideosLoader(this,currentCountryCode,video_id)
                );

    }

    /**
     * i becomes SearchLoader's dateRange: 0 and 1 select its two publishedAfter bounds, and other
     * values set none. The arguments are reordered for SearchLoader's constructor.
     */
    public void loadSearchResults(String country, String order_by, String category, int i) {

        WallManager.getInstance()
                .getExecutor()
                .execute(
                        new SearchLoader(this,category,country,order_by,i)
                );

    }

}
