package com.zenvatix.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenvatix.poptube.R;
import com.cyledex.itube.util.YoutubeAuth;

/**
 * Google sign-in page in a web view; GoogleAuthWebViewClient takes the code from the redirect.
 */
public class GoogleAuthActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new LoginFragment()).commit();
        }
    }

    public static class LoginFragment extends Fragment {
        public boolean isLoading;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.layout_webview, container, false);
            WebView webView = (WebView) rootView.findViewById(R.id.web_view);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // Images load once the page has finished (GoogleAuthWebViewClient.onPageFinished).
            settings.setBlockNetworkImage(true);
            webView.setWebViewClient(new GoogleAuthWebViewClient(this, settings));
            webView.loadUrl(YoutubeAuth.getAuthUrl());
            return rootView;
        }
    }
}
