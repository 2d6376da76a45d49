/*
 * Sets both the connect timeout and the read timeout of every Google API HTTP request it
 * initializes to 10 * 1000 milliseconds, which is ten seconds.
 */
package com.cyledex.itube.playlist;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;

class HttpTimeoutInitializer implements HttpRequestInitializer {
    final VideoDetailsFetcher owner;

    HttpTimeoutInitializer(VideoDetailsFetcher videoDetailsFetcher) {
        owner = videoDetailsFetcher;
    }

    @Override
    public void initialize(HttpRequest httpRequest) throws IOException {
        httpRequest.setConnectTimeout(10 * 1000);
        httpRequest.setReadTimeout(10 * 1000);
    }
}
