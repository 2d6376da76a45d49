package com.zenvatix.component;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web links load in the page; other schemes (store links) open outside.
 */
class PromotionWebViewClient extends WebViewClient {
  final Activity activity;

  PromotionWebViewClient(Activity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (url.startsWith("http")) {
      view.loadUrl(url);
    } else {
      try {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      } catch (ActivityNotFoundException e) {
        // No app on the device handles this scheme; stay on the page.
      }
    }
    return true;
  }
}
