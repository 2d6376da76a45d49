/*
 * Gives every HTTP request sent by the category-loading task a ten-second connect timeout and a
 * ten-second read timeout.
 */
package com.cyledex.itube.youtube;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;

class CategoryTimeoutInitializer implements HttpRequestInitializer
{
    final VideoCategoriesTask owner;

    CategoryTimeoutInitializer(VideoCategoriesTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void initialize(HttpRequest request) throws IOException
    {
        // Values are in milliseconds, so 10000 means ten seconds.
        request.setConnectTimeout(10000);
        request.setReadTimeout(10000);
    }
}
