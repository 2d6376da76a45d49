/*
 * WebView client for the Google login page that watches for the OAuth redirect to localhost, takes
 * the authorization code from its query and passes it to AuthProgressActivity.
 */
package com.zenvatix.component;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class GoogleAuthWebViewClient extends WebViewClient {
  final GoogleAuthActivity.LoginFragment owner;
  private final WebSettings settings;

  GoogleAuthWebViewClient(GoogleAuthActivity.LoginFragment loginFragment, WebSettings webSettings) {
    owner = loginFragment;
    settings = webSettings;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    // isLoading stops a second localhost page start from launching another AuthProgressActivity.
    if ((url.startsWith("http://localhost")) && (!owner.isLoading)) {
      owner.isLoading = true;
      final int codeIndex = url.indexOf("?");
      if (codeIndex != -1) {
        String codeString = url.substring(codeIndex + 1);
        if (codeString.startsWith("code=")) {
          codeString = codeString.substring(codeString.indexOf("=") + 1);
          Log.i("MyTube", "Devon codeString received");
          final Intent i =
              new Intent(owner.getActivity(), AuthProgressActivity.class);
          i.putExtra("authorization_code", codeString);
          owner.startActivity(i);
        }
        // The login activity finishes once the redirect has a query, even when the query does not
        // start with "code=".
        owner.getActivity().finish();
      }
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Every link loads inside this WebView instead of opening an external browser.
    view.loadUrl(url);
    return true;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    // Turns network images back on when a page has finished loading.
    settings.setBlockNetworkImage(false);
  }

  @Override
  @SuppressLint("NewApi")
  public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    return super.shouldInterceptRequest(view, url);
  }
}
