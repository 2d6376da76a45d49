/*
 * Shows a comment editor for one video. onCreate reads the video and channel ids from the
 * launching intent, builds a YouTubeFetcher that reports to AddCommentHandler, and takes the
 * access token from the OAuth service in the WallManager registry. attachProxy then wires the
 * cancel and submit listeners, restores a saved draft from private preferences and schedules the
 * keyboard task.
 */
package com.zenvatix.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvatix.poptube.R;
import com.cyledex.core.WallManager;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.youtube.YouTubeFetcher;

import java.util.Timer;

/**
 * Add comment view controller
 */
public class AddCommentActivity extends BaseActivity {
    public static final int POST_DELAY_MS = 1000;
    private String videoId;
    SharedPreferences commentPrefs;
    String draftComment;
    String channelId;
    String accessToken;
    private AuthService oauthService;
    /**
     * Created with the field, before onCreate runs, so it already exists when the fetcher is
     * built.
     */
    private Handler handler = new AddCommentHandler(this);
    boolean busy;
    YouTubeFetcher commentService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        // Without an intent, videoId, channelId and commentService all stay null.
        if (getIntent() != null) {
            videoId = getIntent().getStringExtra("video_id");
            channelId = getIntent().getStringExtra("channel_id");
            commentService = new YouTubeFetcher(videoId, handler);
        }
        commentPrefs = getSharedPreferences("comment_prefs", Context.MODE_PRIVATE);
        oauthService = (AuthService) WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
        accessToken = oauthService.getAccessToken();
        // Must run after commentPrefs is assigned, because it reads the saved draft from it.
        attachProxy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    private void attachProxy() {
        Button cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        final EditText editText = (EditText) findViewById(R.id.comment);

        // Retrieve saved draft comment
        String savedComment = commentPrefs.getString("comment", null);
        // A missing draft comes back as null, and the text field is left empty.
        if (savedComment != null) {
            editText.setText(savedComment);
        }
        editText.requestFocus();

        Button submitButton = (Button) findViewById(R.id.btn_complete);
        submitButton.setOnClickListener(new SubmitCommentListener(this, editText));

        Timer timer = new Timer();
        // java.util.Timer runs the task once, on its own background thread, 1000 ms after
        // scheduling.
        timer.schedule(new ShowKeyboardTask(this, editText), 1000L);
    }
}
