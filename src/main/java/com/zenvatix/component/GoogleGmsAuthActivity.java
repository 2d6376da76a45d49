package com.zenvatix.component;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.auth.GoogleAuthException;
import com.zenvatix.poptube.R;
import com.cyledex.core.WallManager;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.util.YoutubeAuth;

/**
 * Sign-in through Google Play Services for the account named in the intent; recoverable errors
 * go to GmsAuthErrorRunnable and come back with request code 1001.
 */
public class GoogleGmsAuthActivity extends Activity {
    private String accountName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountName = getIntent().getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        new TokenFetchTask().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            new TokenFetchTask().execute();
        } else {
            finish();
        }
    }

    class TokenFetchTask extends AsyncTask<Void, Void, String> {
        final GoogleGmsAuthActivity activity = GoogleGmsAuthActivity.this;
        boolean authOk;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activity, AlertDialog.THEME_HOLO_LIGHT);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(getString(R.string.processing_authorizion));
            progressDialog.setOnCancelListener(new GoogleAuthCancelListener(this));
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                return YoutubeAuth.fetchGmsToken(activity, accountName);
            } catch (GoogleAuthException e) {
                runOnUiThread(new GmsAuthErrorRunnable(activity, e));
                return null;
            }
        }

        @Override
        protected void onPostExecute(String token) {
            authOk = token != null;
            if (authOk) {
                ((AuthService) WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE"))
                        .handleLoginResult(200, token);
            }
            progressDialog.cancel();
        }
    }
}
