/*
 * Exchanges an authorization code for an access token on an AsyncTask while a progress dialog is
 * shown. A static field holds the running task, so a recreated activity can reattach and show a
 * fresh dialog instead of starting a second exchange. When the task ends, it closes the dialog,
 * passes YoutubeAuth's last status code and the token to the OAuth service, clears the static
 * field and finishes whichever activity it is attached to.
 */
package com.zenvatix.component;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.zenvatix.poptube.R;
import com.cyledex.core.WallManager;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.util.YoutubeAuth;

/**
 * Authorization  on progress
 */
public class AuthProgressActivity extends BaseActivity {
    /**
     * Static, so it outlives a single activity instance. It is set before execute and cleared only
     * in saveToken.
     */
    private static TokenExchangeTask runningTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // When there is no saved state and there is an intent, a new exchange starts and replaces
        // any task still stored.
        if (savedInstanceState != null && runningTask != null) {
            // Recreated while the exchange is still running: follow the running one.
            runningTask.attach(this);
        } else if (intent != null) {
            String authorizationCode = intent.getStringExtra("authorization_code");
            TokenExchangeTask tokenExchangeTask = new TokenExchangeTask();
            runningTask = tokenExchangeTask;
            tokenExchangeTask.execute(authorizationCode);
        }
    }

    @Override
    protected void onDestroy() {
        // Only the instance the task is attached to closes the dialog, because the dialog belongs
        // to that activity's window. An older instance destroyed after attach leaves the new
        // dialog alone.
        if (runningTask != null && runningTask.activity == this && runningTask.progressDialog != null) {
            runningTask.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    class TokenExchangeTask extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;
        /**
         * Starts as the creating activity, and attach replaces it after recreation.
         */
        AuthProgressActivity activity = AuthProgressActivity.this;

        @Override
        protected String doInBackground(String... authorizationCodes) {
            return exchangeCode(authorizationCodes);
        }

        @Override
        protected void onPostExecute(String accessToken) {
            saveToken(accessToken);
        }

        private TokenExchangeTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        void attach(AuthProgressActivity newActivity) {
            activity = newActivity;
            showProgress();
        }

        private void showProgress() {
            // Built on the current activity each time, so after attach the dialog belongs to the
            // new window.
            progressDialog = new ProgressDialog(activity, AlertDialog.THEME_HOLO_LIGHT);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(activity.getString(R.string.processing_authorizion));
            progressDialog.setOnCancelListener(new AuthCancelListener(this));
            progressDialog.show();
        }

        protected String exchangeCode(String... params) {
            // Uses only the first code, and onCreate passes exactly one to execute.
            return YoutubeAuth.exchangeAuthCode(getApplicationContext(), params[0]);
        }

        protected void saveToken(String accessToken) {
            super.onPostExecute(accessToken);
            // Dismiss the progress bar regardless of token validity
            if (progressDialog != null) {
                progressDialog.cancel();
            }

            AuthService authService = (AuthService) WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
            authService.handleLoginResult(YoutubeAuth.getLastStatusCode(), accessToken);
            // Cleared before finish so a later launch starts a new exchange instead of
            // reattaching.
            runningTask = null;
            activity.finish();
        }
    }
}
