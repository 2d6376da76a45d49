/*
 * Holds one YouTube client and runs video lookups by id on the shared executor, reporting through
 * the Handler passed to the constructor. The client is built once in the constructor with an
 * EmptyRequestInitializer2 rather than a per-request credential.
 */
package com.cyledex.itube.youtube;

import android.os.Handler;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;

import java.util.List;

public class YouTubeSearcher {

    static public final int TYPE_VIDEO = 1;
    static public final int TYPE_CHANNEL = 2;
    static public final int TYPE_PLAYLIST = 3;

    static public org.apache.log4j.Logger LOG = org.apache.log4j.Logger.getLogger("YouTubeSearchApi");
    public final static int SEARCH_RESULT_WHAT = 201;
    public static final long MAX_RESULTS = 25;
    Handler handler;
    YouTube youtube;
    String pageToken = null;
    PreferenceStore preferenceService;

    public YouTubeSearcher(Handler handler) {
        this.handler = handler;
        HttpTransport httpTransport = new NetHttpTransport();
        JsonFactory jsonFactory = new JacksonFactory();
        // Unlike the playlist tasks, this searcher builds its client once here rather than on
        // every request.
        youtube = YouTubeClient.builder(httpTransport,
                jsonFactory, new EmptyRequestInitializer2(this)).setApplicationName("w2mtube").build();
        preferenceService = (PreferenceStore)WallManager.getInstance().getService("PREFERENCE_SERVICE");
    }

    /**
     * Queues a VideoByIdTask for the ids and returns at once, and results reach the handler from
     * that task.
     */
    public void loadVideos(List<String> ids) {
        WallManager.getInstance().getExecutor().execute(new VideoByIdTask(this,ids));
    }
}
