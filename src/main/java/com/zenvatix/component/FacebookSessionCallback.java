/*
 * Forwards each Facebook session status change to FacebookShareActivity after logging the state
 * name.
 */
package com.zenvatix.component;

import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Class to process session change
 */
class FacebookSessionCallback implements Session.StatusCallback {
  final FacebookShareActivity activity;

  FacebookSessionCallback(FacebookShareActivity facebookShareActivity) {
    activity = facebookShareActivity;
  }

  @Override
  public void call(Session session, SessionState state, Exception exception) {
    // state.name() is called directly, so a null state would throw before the activity is
    // notified.
    Log.e("FacebookShareActivity", "Devon mStatusCallback SessionState--->" + state.name());
    activity.onSessionStateChange(session, state, exception);
  }
}
