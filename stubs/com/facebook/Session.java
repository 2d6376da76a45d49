// Stand-in for Facebook SDK 3.x Session: the device has no Facebook login, so a session opens at once (on the main looper).
package com.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Session {
  private SessionState state = SessionState.CREATED;

  public interface StatusCallback {
    void call(Session session, SessionState state, Exception exception);
  }

  public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
    Session s = new Session();
    s.state = SessionState.OPENING;
    new Handler(Looper.getMainLooper()).post(() -> {
      s.state = SessionState.OPENED;
      if (callback != null) callback.call(s, s.state, null);
    });
    return s;
  }

  public final boolean isOpened() {
    return state.isOpened();
  }
}
