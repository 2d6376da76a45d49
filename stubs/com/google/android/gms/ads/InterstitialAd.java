// Stand-in for Play Services ads' InterstitialAd: a blank (unpaid, empty) full-screen dialog, callbacks on the main looper.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class InterstitialAd {
  private final Context context;
  private final Handler h = new Handler(Looper.getMainLooper());
  private AdListener listener;
  private String unitId;
  private boolean loaded;

  public InterstitialAd(Context context) {
    this.context = context;
  }

  public void setAdListener(AdListener l) { listener = l; }
  public void setAdUnitId(String id) { unitId = id; }
  public boolean isLoaded() { return loaded; }

  public void loadAd(AdRequest request) {
    h.post(() -> {
      loaded = unitId != null;
      if (listener == null) return;
      if (loaded) listener.onAdLoaded();
      else listener.onAdFailedToLoad(AdView.ERROR_CODE_INVALID_REQUEST);
    });
  }

  public void show() {
    if (!loaded) return;
    loaded = false;
    Dialog d = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    View blank = new View(context);
    blank.setOnClickListener(v -> d.dismiss());
    d.setContentView(blank);
    d.setOnDismissListener(x -> { if (listener != null) listener.onAdClosed(); });
    d.show();
    if (listener != null) h.post(listener::onAdOpened);
  }
}
