/*
 * Hosts FaqFragment, which loads the FAQ page from NetworkConfig into a JavaScript-enabled web
 * view and shows a close button. The page URL carries the app's version code as a query parameter
 * when it can be read. Page navigation goes to FaqWebViewClient and the close button to
 * FaqCloseListener, both given the fragment.
 */
package com.zenvatix.component;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.zenvatix.poptube.R;
import com.cyledex.config.NetworkConfig;

/**
 * Shows the FAQ page in a web view
 */
public class FAQActivity extends FragmentActivity {
    /**
     * A query suffix, not a full URL. It is appended to faqUrl() and followed by the version code.
     */
    private static final String FAQ_URL = "?av=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new FaqFragment()).commit();
        }
    }

    public static class FaqFragment extends Fragment {
        private WebView webView;
        Button closeButton;
        String pageUrl;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.layout_webview,
                    container, false);
            webView = (WebView) rootView.findViewById(R.id.web_view);
            closeButton = (Button) rootView.findViewById(R.id.btn_close);
            closeButton.setVisibility(View.VISIBLE);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            String versionCode = "";
            PackageInfo packageInfo;
            try {
                packageInfo = getActivity().getPackageManager().getPackageInfo(
                        getActivity().getPackageName(), 0);
                // Example: a versionCode of 57 gives faqUrl() + "?av=57".
                versionCode = packageInfo.versionCode + "";
                pageUrl = NetworkConfig.faqUrl() + FAQ_URL + versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // If the app's own package is not found, the page loads from the bare URL without
                // the version query.
                pageUrl = NetworkConfig.faqUrl();
            }

            webView.setWebViewClient(new FaqWebViewClient(this));
            webView.loadUrl(pageUrl);
            closeButton.setOnClickListener(new FaqCloseListener(this));
            return rootView;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is left unhandled here
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Returns false without calling super, so FragmentActivity's onKeyDown handling is
            // skipped for back. Every other key still goes to it.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
