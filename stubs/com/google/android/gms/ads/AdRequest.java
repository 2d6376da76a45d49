// Stand-in for Play Services ads' AdRequest (the stand-in ad server has no targeting, so a request carries nothing).
package com.google.android.gms.ads;

public final class AdRequest {
  public static final class Builder {
    public Builder addTestDevice(String deviceId) {
      return this;
    }

    public AdRequest build() {
      return new AdRequest();
    }
  }
}
