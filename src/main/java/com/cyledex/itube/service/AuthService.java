/*
 * Login contract: login starts sign-in and reports through AuthCallback. handleLoginResult feeds
 * the outcome back, and the other methods cover tokens, login state and logout.
 */
package com.cyledex.itube.service;

public interface AuthService{

    public void login(AuthCallback callback);
    public String getAccessToken();
    public String refreshAccessToken();
    public void onLogin();
    public void logout();
    public void handleLoginResult(int resultCode, String resultString);
    public boolean isLoggedIn();


    public static interface AuthCallback{

        public void onLoginError(int resultCode);
        public void onLoginSuccess(String resultString);
    }
}
