/*
 * Offers two loading paths. loadFeedAsync and refreshFeed both use one lazily created
 * YouTubeFetcher, while loadFeedWithListener fetches video details on WallManager's executor
 * through VideoDetailsFetcher. The YouTubeFetcher is built with the category and handler of the
 * first call only, and later calls reuse it with just a new category.
 */
package com.cyledex.itube.playlist;

import android.app.Application;
import android.os.Handler;

import com.cyledex.config.AppSettings;
import com.cyledex.core.WallManager;
import com.cyledex.itube.service.FeedService;
import com.cyledex.itube.youtube.YouTubeFetcher;
import com.cyledex.service.BaseService;
import com.cyledex.service.PreferenceStore;
import com.cyledex.service.ServiceRegistry;

public class VideoDetailsService extends BaseService implements FeedService{
    private Application application;
    /**
     * The field is package-private so that VideoDetailsFetcher can read the API key from it. It
     * stays null until loadFeedWithListener runs.
     */
    PreferenceStore preferenceService;
    private ServiceRegistry.ServiceListener observable;
    private YouTubeFetcher apiHelper;
    public FeedService.FeedListener feedListener;

    public VideoDetailsService(Application application, AppSettings appSettings) {
        super(application, appSettings);
        this.application = application;
    }

    @Override
    public void onStart() {
        super.onStart();
        observable = getListener();
        if(observable != null) {
            observable.onServiceStarted(this);
        }
    }

    @Override
    public void loadFeedAsync(String feedCategeory, Handler handler) {
        if (apiHelper == null) {
            apiHelper=new YouTubeFetcher(feedCategeory, handler);
        }
        apiHelper.searchRelatedVideosWithCredentials(feedCategeory);
    }

    @Override
    public void refreshFeed(String feedCategeory, Handler handler) {
        // Follows the same path as loadFeedAsync, and the handler matters only when no fetcher
        // exists yet.
        if (apiHelper == null) {
            apiHelper=new YouTubeFetcher(feedCategeory, handler);
        }
        apiHelper.searchRelatedVideosWithCredentials(feedCategeory);
    }

    @Override
    public void setFeedListener(FeedListener feedListener) {
        this.feedListener=feedListener;
    }

    @Override
    public void loadFeedWithListener(String feedCategeory, FeedListener feedListener) {
        // The store is looked up again on each call and assigned before the runnable is submitted,
        // because the fetcher reads its API key from this field.
        preferenceService = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
        WallManager.getInstance().getExecutor().execute(new VideoDetailsFetcher(this, feedCategeory, feedListener));
    }
}
