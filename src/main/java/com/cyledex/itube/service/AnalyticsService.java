/*
 * Analytics contract: start a session or send one event, each given a key, category and context.
 */
package com.cyledex.itube.service;

import android.content.Context;

public interface AnalyticsService{

    public void startSession(String key, String category, Context context);

    public void trackEvent(String key, String category, Context context);

}
