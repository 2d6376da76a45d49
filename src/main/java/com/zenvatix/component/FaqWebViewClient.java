/*
 * Routes link clicks in the FAQ WebView: mailto links go to an email app, and all other links load
 * in the same view and set the close button's visibility.
 */
package com.zenvatix.component;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyledex.core.WallManager;

class FaqWebViewClient extends WebViewClient {
  final FAQActivity.FaqFragment owner;

  FaqWebViewClient(FAQActivity.FaqFragment faqFragment) {
    owner = faqFragment;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if(url.startsWith("mailto:")){
      final Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
      try {
        owner.startActivity(email);
      } catch (ActivityNotFoundException e) {
        // No app on the device handles this scheme; stay on the page.
      }
    }else{
      // The close button is shown for the bare form URL, or for an "?av=" form URL that equals the
      // fragment's pageUrl; any other URL hides it.
      if(url.equals("http://crm.vendor.example/f/FORM_ID")
          || (url.startsWith("http://crm.vendor.example/f/FORM_ID?av=") && url.equals(owner.pageUrl))){
        WallManager.getInstance().post(new ShowProgressRunnable(FaqWebViewClient.this));
      }else{
        WallManager.getInstance().post(new HideProgressRunnable(FaqWebViewClient.this));
      }
      view.loadUrl(url);
    }
    // Returning true means the WebView never handles navigation itself; every URL goes through the
    // branches above.
    return true;
  }
}
