/*
 * Hosts a web view that opens the mobile channel-creation page with JavaScript on and hands page
 * events to ActivationWebClient, which is given this activity. Whichever way the activity closes,
 * finish() broadcasts the succeeded flag.
 */
package com.zenvatix.component;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenvatix.poptube.R;

// Web page for creating a YouTube channel; the result is broadcast when the activity finishes
public class ActivationActivity extends BaseActivity {
    /**
     * Same path as the next parameter passed to the creation page below.
     */
    private static final String CHANNEL_DONE_URL = "http://m.youtube.com/channel_creation_done";
    private WebView webView;
    public static final String ACTION_ACTIVATION = "action.youtube.activation";
    /**
     * Package-visible and false by default, so it is broadcast as false unless code in the package
     * sets it before the activity finishes.
     */
    boolean succeeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new ActivationWebClient(this));
        webView.loadUrl("https://m.youtube.com/create_channel?chromeless=1&next=/channel_creation_done");
    }

    @Override
    public void finish() {
        // Receivers must read the flag under the key "successed", spelled exactly as here.
        Intent intent = new Intent(ACTION_ACTIVATION);
        intent.putExtra("successed", succeeded);
        sendBroadcast(intent);
        super.finish();
    }
}
