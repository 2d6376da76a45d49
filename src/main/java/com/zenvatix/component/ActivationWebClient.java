/*
 * Keeps every link tapped in the activation WebView inside that view, and closes the owning
 * ActivationActivity with succeeded set once a URL starts with the m.youtube.com
 * channel-creation-done path.
 */
package com.zenvatix.component;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ActivationWebClient extends WebViewClient
{
  final ActivationActivity activity;


  ActivationWebClient(ActivationActivity activity)
  {
    this.activity = activity;
  }


  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // Loading the URL here and then returning true keeps navigation in this WebView instead of
    // handing the link to another app.
    view.loadUrl(url);

    // The prefix match must be exact apart from the http or https scheme.
    if( url.startsWith("http://m.youtube.com/channel_creation_done")
        || url.startsWith("https://m.youtube.com/channel_creation_done") )
    {
      // The flag is set before finish so it is already true while the activity closes.
      activity.succeeded = true;
      activity.finish();
    }

    return true;
  }


  @Override
  public void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
  }
}
