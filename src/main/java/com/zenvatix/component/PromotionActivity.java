/*
 * Full-screen web page for a promotion. onCreate takes the promotion URL from the config that
 * WallManager's ITUBE_CONFIG_SERVICE holds and loads it in a JavaScript-enabled WebView that uses
 * PromotionWebViewClient. The close button finishes the activity through CloseClickListener.
 */
package com.zenvatix.component;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zenvatix.poptube.R;
import com.cyledex.core.WallManager;
import com.cyledex.itube.service.ITubeConfigService;

public class PromotionActivity extends BaseActivity {
    private ImageView closeButton;
    private WebView webView;
    private ITubeConfigService configService;
    private String promotionUrl;
    private String fallbackUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_promotion);

        closeButton = (ImageView) findViewById(R.id.close_btn);
        webView = (WebView) findViewById(R.id.web_view);
        WallManager wallManager = WallManager.getInstance();
        // The service is looked up by its string key and cast, so the key must match the name it
        // was registered under.
        configService = (ITubeConfigService) wallManager.getService("ITUBE_CONFIG_SERVICE");
        promotionUrl = configService.getConfig().getPromotionUrl();
        fallbackUrl = configService.getConfig().getFallbackUrl();

        closeButton.setOnClickListener(new CloseClickListener(this));
        WebSettings settings = webView.getSettings();
        // JavaScript is turned on before the first loadUrl, so the promotion page runs its scripts
        // from the start.
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new PromotionWebViewClient(this));
        webView.loadUrl(promotionUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
