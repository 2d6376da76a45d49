// Stand-in for Play Services common's ConnectionResult status codes.
package com.google.android.gms.common;

public class ConnectionResult {
  public static final int SUCCESS = 0;
}
