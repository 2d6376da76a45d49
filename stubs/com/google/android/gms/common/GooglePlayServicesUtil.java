// Stand-in for Play Services common's GooglePlayServicesUtil: the stand-in services are always present.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
  public static int isGooglePlayServicesAvailable(Context context) {
    return ConnectionResult.SUCCESS;
  }

  public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
    if (errorCode == ConnectionResult.SUCCESS) return null;
    return new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode).create();
  }
}
