// Stand-in for Play Services ads' AdView: its banner is a plain "Ad" label on a solid colour; callbacks on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
  public static final int ERROR_CODE_INVALID_REQUEST = 1;
  private AdSize size;
  private String unitId;
  private AdListener listener;
  private boolean destroyed;

  public AdView(Context context) {
    super(context);
  }

  public void setAdSize(AdSize size) { this.size = size; }
  public void setAdUnitId(String id) { unitId = id; }
  public String getAdUnitId() { return unitId; }
  public void setAdListener(AdListener l) { listener = l; }

  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (destroyed) return;
      if (size == null || unitId == null) {
        if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
        return;
      }
      float d = getResources().getDisplayMetrics().density;
      removeAllViews();
      TextView ad = new TextView(getContext());
      ad.setText("Ad");
      ad.setGravity(Gravity.CENTER);
      ad.setBackgroundColor(Color.LTGRAY);
      addView(ad, new LayoutParams(size.width < 0 ? -1 : (int) (size.width * d),
          size.height < 0 ? (int) (50 * d) : (int) (size.height * d)));
      if (listener != null) listener.onAdLoaded();
    });
  }

  public void destroy() {
    destroyed = true;
    removeAllViews();
  }

  public void pause() {}
  public void resume() {}
}
