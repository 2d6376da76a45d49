/*
 * Sends one Google Analytics event for each trackEvent call and reports itself started to the
 * registry listener in onStart. startSession does nothing, so trackEvent needs no earlier session.
 */
package com.cyledex.itube.playlist;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.zenvatix.poptube.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cyledex.config.AppSettings;
import com.cyledex.service.BaseService;
import com.cyledex.service.ServiceRegistry;
import com.cyledex.itube.service.AnalyticsService;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsServiceImpl extends BaseService implements AnalyticsService{

    private Application application;

    private ServiceRegistry.ServiceListener registry;

    public AnalyticsServiceImpl(Application application, AppSettings appSettings) {

        super(application, appSettings);
        this.application = application;
    }

    @Override
    public void startSession(String key, String category, Context context) {
    }

    @Override
    public void onStart() {

        super.onStart();
        // The listener may be absent, and in that case start just skips the notification.
        registry = getListener();
        if (registry != null) registry.onServiceStarted(this);
    }

    @Override
    public void trackEvent(String key, String category, Context context) {

        // A new tracker is created from the given key on every call instead of being kept.
        Tracker easyTracker = GoogleAnalytics.getInstance(application)
                .newTracker(key);

        Map<String, String> params = new HashMap<String, String>();
        params.put("ANDROID_VERSION", Build.VERSION.RELEASE);

        // The category is the app name followed by the category argument, the action is the bare
        // argument, and the label is device model and OS release joined by a comma. For example,
        // "Play" gives action "Play" and category "<app name>Play".
        easyTracker.send(new HitBuilders.EventBuilder()
                .setCategory(context.getResources().getString(R.string.app_name) + category)
                .setAction(category)
                .setLabel(Build.MODEL + "," + Build.VERSION.RELEASE)
                .build());
    }
}
