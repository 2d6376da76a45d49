/*
 * Starts a separate sign-in activity, stores tokens through YoutubeAuth, and counts the user as
 * logged in while an access token exists in the "token_prefs" preferences. login only saves the
 * callback and launches the activity. The outcome returns through handleLoginResult, which routes
 * to that stored callback, so login must run before any result arrives. logout clears web cookies
 * and both the token file and the subscription-update-time preference file.
 */
package com.cyledex.itube.playlist;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

import com.zenvatix.component.GoogleAuthActivity;
import com.cyledex.core.WallManager;
import com.cyledex.config.AppSettings;
import com.cyledex.service.BaseService;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.util.YoutubeAuth;

import java.util.Date;

public class AuthServiceImpl extends BaseService implements AuthService{


    private Application application;
    /**
     * Callback from the latest login call; each call replaces the previous one.
     */
    private AuthCallback callback;


    public AuthServiceImpl(Application application, AppSettings appSettings) {
        super(application, appSettings);
        this.application = application;
    }

    @Override
    public void onStart() {
        super.onStart();
        getListener().onServiceStarted(this);
    }

    @Override
    public void login(AuthCallback callback){

        this.callback = callback;
        Context context = application.getApplicationContext();
        Intent i = new Intent(context, GoogleAuthActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

    }

    @Override
    public String getAccessToken() {
        // Returns null when no token was saved or after logout cleared the file.
        return application.getApplicationContext().getSharedPreferences("token_prefs", Context.MODE_PRIVATE)
                .getString("access_token", null);

    }

    @Override
    public String refreshAccessToken() {
        return YoutubeAuth.refreshStoredToken(application.getApplicationContext());
    }

    @Override
    public void onLogin() {
        YoutubeAuth.saveTokens(application. getApplicationContext());

        PreferenceStore ps = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
        // Records the login moment as epoch milliseconds under "login_time" in the shared
        // preference service.
        ps.putLong("login_time", (new Date()).getTime());
    }


    @Override
    public void logout() {


        CookieManager cookieManager = CookieManager.getInstance();
       cookieManager.removeAllCookie();

        Context context = application.getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences("token_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // commit writes synchronously, so isLoggedIn already returns false when logout returns.
        edit.clear();
        edit.commit();

        android.content.SharedPreferences updates = context.getSharedPreferences("sub_updates_time_prefs",
                android.content.Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor updateseditor = updates.edit();
        updateseditor.clear();
        updateseditor.commit();

    }

    @Override
    public void handleLoginResult(int resultCode, String resultString) {

        // Only code 200 counts as success; every other code, including other 2xx values, goes to
        // onLoginError.
        if (resultCode == 200)
        callback.onLoginSuccess(resultString);
        else callback.onLoginError(resultCode);

    }

    @Override
    public boolean isLoggedIn() {
        return getAccessToken() != null;
    }
}
