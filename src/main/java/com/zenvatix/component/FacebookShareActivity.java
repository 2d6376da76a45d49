package com.zenvatix.component;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.cyledex.itube.util.ShareUtils;

/**
 * Opens a Facebook session and shows the feed dialog with what ShareUtils holds.
 */
public class FacebookShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Session.openActiveSession(this, true, new FacebookSessionCallback(this));
    }

    void onSessionStateChange(Session session, SessionState state, Exception exception) {
        if (state.isOpened()) {
            Bundle params = new Bundle();
            params.putString("picture", ShareUtils.sharedDetail);
            params.putString("description", ShareUtils.getShareText(this));
            params.putString("link", ShareUtils.sharedVideoId);
            new WebDialog.FeedDialogBuilder(this, session, params)
                    .setOnCompleteListener(new FacebookShareCompleteListener(this)).build().show();
        } else if (exception != null) {
            finish();
        }
    }
}
