/*
 * Runnable meant for a background thread that picks which of three URLs MainActivity's webView
 * should show. It asks UrlStatusChecker for each URL's HTTP status in a fixed order: exclusive,
 * then language, then fallback. It stops at the first one that answers 200. The matching Show*Task
 * is then posted with runOnUiThread, because the WebView and the given view may only be changed on
 * the UI thread. If none answers 200, nothing is posted and the view keeps its current visibility.
 */
package com.zenvatix.component;

import android.util.Log;
import android.view.View;

import com.cyledex.itube.util.UrlStatusChecker;

import java.net.HttpURLConnection;

class ExclusiveUrlChecker implements Runnable
{
  final MainActivity activity;

  private final String exclusiveUrl, exclusiveLanguageUrl, fallbackUrl;

  private final View view;


  ExclusiveUrlChecker(
    MainActivity activity,
    String exclusiveUrl,
    String exclusiveLanguageUrl,
    String fallbackUrl,
    View view)
  {
    this.activity = activity;
    this.exclusiveUrl = exclusiveUrl;
    this.exclusiveLanguageUrl = exclusiveLanguageUrl;
    this.fallbackUrl = fallbackUrl;
    this.view = view;
  }


  public void run()
  {
    // This call does network I/O, which is why run must not be called on the main thread.
    int statusCode = UrlStatusChecker.getStatusCode(exclusiveUrl);
    Log.i("MyTube", "Corvin exclusiveUrl statusCode--->"+statusCode);

    if( statusCode == HttpURLConnection.HTTP_OK )
    {
      activity.runOnUiThread(new ShowExclusiveUrlTask(this, exclusiveUrl, view));
    }
    else
    {
      statusCode = UrlStatusChecker.getStatusCode(exclusiveLanguageUrl);
      Log.i("MyTube", "Corvin exclusiveLanguageUrl statusCode--->"+statusCode);

      if( statusCode == HttpURLConnection.HTTP_OK )
      {
        activity.runOnUiThread(new ShowLanguageUrlTask(this, exclusiveLanguageUrl, view));
      }
      else if( (statusCode = UrlStatusChecker.getStatusCode(fallbackUrl)) == HttpURLConnection.HTTP_OK )
      {
        activity.runOnUiThread(new ShowFallbackUrlTask(this, fallbackUrl, view));
      }
    }
  }
}
