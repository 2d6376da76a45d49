/*
 * Runs a filtered video search and then fetches full details for the hits, on an executor thread,
 * posting them to the VideoFetcher's handler as message 102. The search request supplies only ids
 * and the next page token. A second videos request turns those ids into Video objects with
 * snippet, statistics and contentDetails. Paging state lives in the shared fetcher.pageToken,
 * which is read before the search and replaced only after both requests succeed. An empty result,
 * an API error or any other exception posts 101 instead.
 */
package com.cyledex.itube.youtube;

import android.os.Message;
import android.util.Log;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.cyledex.itube.util.ApiKeyManager;
import com.cyledex.itube.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

class SearchLoader implements Runnable {

    final VideoFetcher fetcher;
    private final String categoryId;
    private final String regionCode;
    private final String order;
    /**
     * 0 sets publishedAfter to FormatUtils.todayStartRfc3339(), 1 sets it to weekAgoRfc3339(), and
     * any other value sets none. The value is also returned in arg1 of the 102 message.
     */
    private final int dateRange;

    SearchLoader(VideoFetcher fetcher,String categoryId, String regionCode, String order, int dateRange){

        this.fetcher=fetcher;
        this.categoryId=categoryId;
        this.regionCode=regionCode;
        this.order=order;
        this.dateRange=dateRange;
    }


    @Override
    public void run() {

        // The API-error catch precedes the catch of Exception, which would otherwise take it too.
        try {

            NetHttpTransport httpTransport = new com.google.api.client.http.javanet.NetHttpTransport();
            JacksonFactory jsonFactory = new JacksonFactory();

            fetcher.youTube = YouTubeClient.builder(httpTransport, jsonFactory,

                    new SearchRequestInitializer(this)

            )
                    .setApplicationName("w2mtube").build();

            YouTube.Search.List searchRequest= fetcher.youTube.search().list("id,snippet");
            // Built from the same client but sent only when the search found something. Its part
            // string is replaced below.
            YouTube.Videos.List videoRequest= fetcher.youTube.videos().list("id,snippet");

            searchRequest.setKey(fetcher.preferenceService.getString("youtube_apikey"));

            // An empty categoryId means no category filter.
            if(!"".equals(categoryId))//如果不等于""
                searchRequest.setVideoCategoryId(categoryId);

            searchRequest.setRegionCode(regionCode);//设置国家

            searchRequest.setOrder(order);

            // Example: dateRange 2 matches neither branch, so the search spans every publish date.
            if(dateRange==0) {
                searchRequest.setPublishedAfter(FormatUtils.todayStartRfc3339());
                Log.i("any_data","setPublishedAfter:"+FormatUtils.todayStartRfc3339());
            }
            else if(dateRange == 1)
                searchRequest.setPublishedAfter(FormatUtils.weekAgoRfc3339());



            searchRequest.setType("video");//只搜索视频

            searchRequest.setMaxResults((long) 25);
            // VideoListLoader also reads and writes fetcher.pageToken, so this sends whatever the
            // last task or setPageToken left, which is empty for a fresh fetcher.
            searchRequest.setPageToken(fetcher.pageToken);


            SearchListResponse searchResponse = searchRequest.execute();
            Log.i("any_data","listsize:"+searchResponse.getItems().size());//符合的结果数量

            List<SearchResult> searchResultList = searchResponse.getItems();

            // An empty page posts 101, the same code as a failure, so the handler cannot tell no
            // results from an error.
            if(searchResultList.size()!=0) {
                List<String> videoIds = new ArrayList<String>();

                for (int i = 0; i < searchResultList.size(); i++) {
                    videoIds.add(searchResultList.get(i).getId().getVideoId());
                }

                // videoIds gets one entry per search result, so this holds whenever the outer
                // check passed.
                if (videoIds.size() != 0) {


                    videoRequest.setKey(fetcher.preferenceService.getString("youtube_apikey"));
                    videoRequest.setPart("snippet,statistics,contentDetails");
                    videoRequest.setMaxResults((long) 25);
                    videoRequest.setId(FormatUtils.joinWithComma(videoIds));

                    VideoListResponse videoResponse = videoRequest.execute();
                    List<Video> videoList = videoResponse.getItems();

                    // Taken from the search response, since paging follows the search. It is null
                    // on the last page and is left unchanged if the videos request fails.
                    fetcher.pageToken = searchResponse.getNextPageToken();

                    Message message = fetcher.handler.obtainMessage();
                    Log.e("MyTube", "Singlee whichDate--->" + dateRange);
                    message.arg1 = dateRange;
                    message.what = 102;
                    message.obj = videoList;
                    fetcher.handler.sendMessage(message);



                }//end if videoIds.size()!=0

            }
            else
            {
                //没结果
                Message message=fetcher.handler.obtainMessage();
                message.what=101;
                fetcher.handler.sendMessage(message);

            }

        } catch (GoogleJsonResponseException e) {

            // Both quota and other 403s send 101; only quota also rotates keys. Non-403 API errors
            // also send 101.
            if (e.getDetails().getCode() == 403) {

                if(e.getDetails().getErrors().get(0).getReason().equals("quotaExceeded"))
                {
                    ApiKeyManager.rotateApiKeyAndClientId();

                    Message message=fetcher.handler.obtainMessage();
                    message.what=101;
                    fetcher.handler.sendMessage(message);
                }
                else {
                    Message message=fetcher.handler.obtainMessage();
                    message.what=101;
                    fetcher.handler.sendMessage(message);
                }

            }
            else {
                Message message=fetcher.handler.obtainMessage();
                message.what=101;
                fetcher.handler.sendMessage(message);
            }

        } catch (Exception e1) {

            // This catch also takes runtime exceptions, so any failure after the request, not only
            // I/O, ends in 101.
            e1.printStackTrace();

            Message message=fetcher.handler.obtainMessage();
            message.what=101;
            fetcher.handler.sendMessage(message);

        }

    }

}
