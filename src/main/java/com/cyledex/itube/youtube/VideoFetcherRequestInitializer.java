/*
 * Gives each HTTP request of the client fetchPopularVideos builds a 10-second connect and read
 * timeout, so a stalled call returns an empty list after posting 101.
 */
package com.cyledex.itube.youtube;

import java.io.IOException;

class VideoFetcherRequestInitializer implements com.google.api.client.http.HttpRequestInitializer {

    final VideoFetcher fetcher;

    VideoFetcherRequestInitializer(VideoFetcher videoFetch){

        this.fetcher=videoFetch;
    }


    @Override
    public void initialize(com.google.api.client.http.HttpRequest request) throws IOException {
        request.setConnectTimeout(10*1000);//超时10秒
        request.setReadTimeout(10*1000);//超时10秒
    }


}
