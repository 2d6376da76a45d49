// Stand-in for Play Services ads' InterstitialAd: a full-screen "Ad" label on a solid colour; callbacks on the main looper.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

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
    TextView ad = new TextView(context);
    ad.setText("Ad");
    ad.setGravity(Gravity.CENTER);
    ad.setBackgroundColor(Color.DKGRAY);
    ad.setOnClickListener(v -> d.dismiss());
    d.setContentView(ad);
    d.setOnDismissListener(x -> { if (listener != null) listener.onAdClosed(); });
    d.show();
    if (listener != null) h.post(listener::onAdOpened);
  }
}
