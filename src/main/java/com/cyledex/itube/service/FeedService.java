/*
 * Feed loading contract: feeds are fetched by URL, and results arrive as SessionData or an error
 * string, either through a FeedListener or through a Handler.
 */
package com.cyledex.itube.service;

import android.os.Handler;

import com.cyledex.itube.model.SessionData;

public interface FeedService{


    public void setFeedListener(FeedListener listener);

    public void loadFeedWithListener(String url, FeedListener listener);

    public void loadFeedAsync(String url, Handler handler);
    public void refreshFeed(String url, Handler handler);



    public static interface FeedListener{

        public void onFeedLoaded(SessionData data);
        public void onFeedError(String error);
    }
}
