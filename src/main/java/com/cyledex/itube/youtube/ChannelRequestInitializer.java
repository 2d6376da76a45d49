/*
 * Request initializer for ChannelLoader's client. Its initialize leaves each HTTP request
 * unchanged, so channel requests keep the library's default timeouts.
 */
package com.cyledex.itube.youtube;

import java.io.IOException;

class ChannelRequestInitializer implements com.google.api.client.http.HttpRequestInitializer {

    final ChannelLoader loader;

    ChannelRequestInitializer(ChannelLoader loader){
        this.loader=loader;
    }

    @Override
    public void initialize(com.google.api.client.http.HttpRequest request) throws IOException {


    }


}
