package com.zenvatix.component;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cyledex.itube.util.FormatUtils;
import com.cyledex.itube.util.ShareUtils;

/**
 * Shares to the Google+ app, or to its web share page when the app is missing.
 */
public class GooglePlusShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, ShareUtils.getShareText(this));
        intent.setPackage("com.google.android.apps.plus");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String link = ShareUtils.sharedVideoId != null ? ShareUtils.sharedVideoId : FormatUtils.getStoreUrl(this);
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://plus.google.com/share?url=" + ShareUtils.encodeUrl(link))));
        }
        finish();
    }
}
