/*
 * Shows the page named by the launch Intent's "url" extra in a JavaScript-enabled WebView that
 * uses UpdatesWebViewClient.
 */
package com.zenvatix.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenvatix.poptube.R;

public class UpdatesActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updates);

        String url = null;
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");

            // With no Intent, or a null or empty url, the WebView is never set up and the screen
            // stays blank.
            if (!TextUtils.isEmpty(url)) {
                webView = (WebView) findViewById(R.id.web_view);
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                webView.setWebViewClient(new UpdatesWebViewClient(this));
                // The web client is set before loading, so it already handles the first page.
                webView.loadUrl(url);
            }
        }
    }
}
