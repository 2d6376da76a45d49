/*
 * Shows the user a way to recover from a Google Play services authentication error, using request
 * code 1001 for both kinds of recovery.
 */
package com.zenvatix.component;

import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.GooglePlayServicesUtil;

class GmsAuthErrorRunnable implements Runnable {
  final GoogleGmsAuthActivity activity;
  private final Exception error;

  GmsAuthErrorRunnable(GoogleGmsAuthActivity googleGmsAuthActivity, Exception exception) {
    activity = googleGmsAuthActivity;
    error = exception;
  }

  @Override
  public void run() {
    // In the Play services auth library, the availability exception is a subclass of
    // UserRecoverableAuthException, so it must be checked first or it would take the intent
    // branch.
    if ((error instanceof GooglePlayServicesAvailabilityException)) {
      GooglePlayServicesAvailabilityException playEx =
          (GooglePlayServicesAvailabilityException) error;
      Dialog dialog = GooglePlayServicesUtil.getErrorDialog(playEx.getConnectionStatusCode(),
          activity, 1001);
      dialog.show();
    } else if ((error instanceof UserRecoverableAuthException)) {
      Intent intent = ((UserRecoverableAuthException) error).getIntent();
      activity
          .startActivityForResult(intent, 1001);
    }
  }
}
