/*
 * Gives each HTTP request of the client CategoryLoader builds a 10-second connect and read
 * timeout, so a stalled call ends in the loader's IOException catch.
 */
package com.cyledex.itube.youtube;

import java.io.IOException;

class CategoryRequestInitializer implements com.google.api.client.http.HttpRequestInitializer {

    final CategoryLoader loader;

    CategoryRequestInitializer(CategoryLoader loader){
        this.loader=loader;
    }

    @Override
    public void initialize(com.google.api.client.http.HttpRequest request) throws IOException {

        request.setConnectTimeout(10*1000);//超时10秒
        request.setReadTimeout(10*1000);//超时10秒
    }


}
