// Stand-in for Play Services ads' AdSize (width and height in dp; -1 full width, -2 auto height).
package com.google.android.gms.ads;

public final class AdSize {
  public static final AdSize BANNER = new AdSize(320, 50), LARGE_BANNER = new AdSize(320, 100),
      MEDIUM_RECTANGLE = new AdSize(300, 250), FULL_BANNER = new AdSize(468, 60), LEADERBOARD = new AdSize(728, 90),
      SMART_BANNER = new AdSize(-1, -2);
  final int width, height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
