/*
 * Runs the OAuth 2.0 flow for the YouTube scopes: it builds the authorization URL, turns the
 * returned code into tokens, refreshes access tokens, and persists them in the token_prefs
 * SharedPreferences. Each token request reads, at call time, the client ID that ApiKeyManager
 * stores under youtube_clientid. Codes are exchanged either through the google-api-client request
 * or through a hand-built form POST, and fetchGmsToken asks Google Play services instead. All
 * paths share the static currentToken, which saveTokens writes out, and lastStatusCode, which
 * callers read afterwards.
 */
package com.cyledex.itube.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeTokenRequest;
import com.google.api.client.googleapis.auth.oauth2.GoogleTokenResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson.JacksonFactory;

import com.cyledex.config.NetworkConfig;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeAuth {

    /**
     * Holds the HTTP status of the last form POST, 200 after a successful exchangeAuthCode, or 203
     * after an I/O failure in any request; encoding and protocol errors leave the previous value,
     * and it starts at 0.
     */
    private static int lastStatusCode;
    /**
     * Set by the exchange, refresh and Play services paths. The form-POST paths replace it even on
     * failure, leaving it null or holding a null access token.
     */
    private static TokenInfo currentToken;

    /**
     * OAuth requires the same redirect URI in the authorization URL and in the code exchange, so
     * both use this constant.
     */
    public static final String REDIRECT_URI = "http://localhost";
    public static final String AUTH_URL = "https://accounts.google.com/o/oauth2/auth";
    public static final String TOKEN_URL = "https://accounts.google.com/o/oauth2/token";
    private static HttpTransport httpTransport = new NetHttpTransport();
    private static JsonFactory jsonFactory = new JacksonFactory();
    /**
     * Requested in the authorization URL and in exchangeAuthCode, and joined with spaces under an
     * oauth2: prefix in fetchGmsToken.
     */
    public static final String[] SCOPES = {
            "https://www.googleapis.com/auth/youtube",
            "https://www.googleapis.com/auth/youtube.force-ssl",
            "https://www.googleapis.com/auth/youtube.readonly",
            "https://www.googleapis.com/auth/youtube.upload",
            "https://www.googleapis.com/auth/youtubepartner",
            "https://www.googleapis.com/auth/youtubepartner-channel-audit"
    };

    private static PreferenceStore preferences;

    static {
        preferences = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
    }


    public static String getAuthUrl() {
        String scopeString = getScopesString();
        String loginUrl = NetworkConfig.authUrl() + "?client_id=" + preferences.getString("youtube_clientid") +
                "&redirect_uri=" + REDIRECT_URI +
                "&scope=" + scopeString +
                "&response_type=code";
        Log.i("MyTube","login url--->"+loginUrl);
        return loginUrl;
    }


    public static String getScopesString(){
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<YoutubeAuth.SCOPES.length;i++){
            sb.append(YoutubeAuth.SCOPES[i]+" ");
        }
        return sb.toString();
    }

    /**
     * Only ConnectionResult.SUCCESS counts; any other status, such as services missing or needing
     * an update, gives false.
     */
    public static boolean isPlayServicesAvailable(Context context){
        int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        Log.i("MyTube","Singlee isGooglePlayServicesAvailable statusCode--->"+statusCode);
        boolean result = false;
        if(statusCode == ConnectionResult.SUCCESS){
            result = true;
        }
        return result;
    }

    /**
     * Writes only non-null fields, so when a refresh yields no refresh token the one stored
     * earlier is kept; it does nothing when no token has been obtained yet.
     */
    public static void saveTokens(Context ctx){
        if(currentToken != null){
            Log.i("MyTube","Singlee accessToken--->"+(currentToken.accessToken != null));
            Log.i("MyTube","Singlee refreshToken--->"+(currentToken.refreshToken != null));
            SharedPreferences prefs = ctx.getSharedPreferences("token_prefs", 0);
            SharedPreferences.Editor editor = prefs.edit();
            if(currentToken.accessToken != null){
                editor.putString("access_token", currentToken.accessToken);
            }

            if(currentToken.refreshToken != null){
                editor.putString("refresh_token", currentToken.refreshToken);
            }

            editor.commit();
        }
    }

    /**
     * Makes a blocking network call with no client secret. On success it fills currentToken, sets
     * the status to 200 and saves the tokens. On an IOException, which includes error responses
     * from the token endpoint, it sets 203, leaves currentToken unchanged and returns null.
     */
    public static String exchangeAuthCode(Context context, String code){
        String token = null;
        try {
            GoogleAuthorizationCodeTokenRequest request = new GoogleAuthorizationCodeTokenRequest(
                    httpTransport, jsonFactory, NetworkConfig.tokenUrl(), preferences.getString("youtube_clientid"), null , code, REDIRECT_URI);
            request.setScopes(Arrays.asList(SCOPES));
            GoogleTokenResponse response = request.execute();
            if(response != null){
                currentToken = new TokenInfo();
                currentToken.accessToken = response.getAccessToken();
                currentToken.refreshToken = response.getRefreshToken();
                currentToken.expiresIn = response.getExpiresInSeconds();
                currentToken.tokenType = response.getTokenType();
                token = response.getAccessToken();
                lastStatusCode = 200;
                saveTokens(context);
            }
        } catch (IOException e) {
            e.printStackTrace();
            lastStatusCode = 203;
        }
        return token;
    }

    /**
     * Reads the refresh token saved by saveTokens; with none stored, refreshAccessToken returns
     * null without sending a request.
     */
    public static String refreshStoredToken(Context context){
        SharedPreferences prefs = context.getSharedPreferences("token_prefs", 0);
        String storedToken = prefs.getString("refresh_token", null);
        String token = YoutubeAuth.refreshAccessToken(context, storedToken);
        Log.i("MyTube","Singlee obtainTokenByGms accessToken--->"+(token != null));
        if(token != null){
            // Replaces the parsed token with one that holds only the access token, so saveTokens
            // overwrites access_token and keeps the stored refresh_token.
            currentToken = new TokenInfo();
            currentToken.accessToken = token;
            saveTokens(context);
        }
        return token;
    }

    /**
     * The refreshToken argument is passed as the account name to GoogleAuthUtil.getToken. The
     * first token is cleared from the Play services cache and fetched again so that a fresh one
     * comes back. If that second fetch throws IOException, the cleared first token is still
     * returned with status 203, and GoogleAuthException passes to the caller.
     */
    public static String fetchGmsToken(Context ctx, String refreshToken) throws GoogleAuthException{
        String token = null;
        if(refreshToken != null){
            try {
                token = GoogleAuthUtil.getToken(ctx, refreshToken, "oauth2:"+YoutubeAuth.getScopesString());
            } catch (IOException e) {
                e.printStackTrace();
                lastStatusCode = 203;
            }
        }

        if(token != null){
            try {
                GoogleAuthUtil.clearToken(ctx, token);
                token = GoogleAuthUtil.getToken(ctx, refreshToken, "oauth2:"+YoutubeAuth.getScopesString());
                currentToken = new TokenInfo();
                currentToken.accessToken = token;
            } catch (IOException e) {
                e.printStackTrace();
                lastStatusCode = 203;
            }
        }
        return token;
    }

    /**
     * Posts the code as a form without a client secret. currentToken becomes the parsed result, or
     * null when the request or parsing fails, and nothing is saved until saveTokens is called.
     */
    public static void fetchTokenFromCode(Context context, String code){
        List<NameValuePair> pairs = new ArrayList<NameValuePair>(4);
        pairs.add(new BasicNameValuePair("code", code));
        pairs.add(new BasicNameValuePair("client_id", preferences.getString("youtube_clientid")));
        pairs.add(new BasicNameValuePair("redirect_uri", REDIRECT_URI));
        pairs.add(new BasicNameValuePair("grant_type", "authorization_code"));
        String responseStr = postTokenRequest(NetworkConfig.tokenUrl(), pairs);
        currentToken = parseTokenResponse(responseStr);
    }

    public static int getLastStatusCode() {
        return lastStatusCode;
    }

    /**
     * A null refresh token returns null at once and leaves currentToken and the status untouched;
     * otherwise currentToken is replaced even when the request fails.
     */
    public static String refreshAccessToken(Context context, String refreshToken){
        String token = null;
        if(refreshToken != null){
            List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
            pairs.add(new BasicNameValuePair("refresh_token", refreshToken));
            pairs.add(new BasicNameValuePair("client_id", preferences.getString("youtube_clientid")));
            pairs.add(new BasicNameValuePair("grant_type", "refresh_token"));

            String responseStr = postTokenRequest(NetworkConfig.tokenUrl(), pairs);
            currentToken = parseTokenResponse(responseStr);
            if(currentToken != null){
                token = currentToken.accessToken;
            }
        }

        return token;
    }

    /**
     * Connect and read timeouts are 15 seconds each, and an error status such as 400 is still
     * recorded with its body returned. The three specific exceptions are subclasses of
     * IOException, so they must be caught before it; each failure returns null.
     */
    private static String postTokenRequest(String url, List<NameValuePair> nameValuePairs) {
        String responseBody = null;
        try {
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
            HttpResponse response = httpClient.execute(httpPost);
            lastStatusCode = response.getStatusLine().getStatusCode();
            responseBody = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            lastStatusCode = 203;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            lastStatusCode = 203;
        }
        return responseBody;
    }


    /**
     * Malformed JSON gives null. A JSON error body such as {"error":"invalid_grant"} fails only at
     * access_token, after the object already exists, so a TokenInfo with a null access token is
     * returned. refresh_token is optional, and a missing expires_in or token_type leaves the
     * remaining fields at 0 or null.
     */
    public static TokenInfo parseTokenResponse(String tokenResponse){
        TokenInfo tokenInfo = null;
        if(tokenResponse != null){
            try {
                JSONObject jsonObj = new JSONObject(tokenResponse);
                tokenInfo = new TokenInfo();
                tokenInfo.accessToken = jsonObj.getString("access_token");
                if(!jsonObj.isNull("refresh_token")){
                    tokenInfo.refreshToken = jsonObj.getString("refresh_token");
                }
                tokenInfo.expiresIn = jsonObj.getLong("expires_in");
                tokenInfo.tokenType = jsonObj.getString("token_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tokenInfo;
    }

    /**
     * expiresIn counts seconds, taken from getExpiresInSeconds or from the expires_in field.
     */
    public static class TokenInfo{
        String accessToken;
        String refreshToken;
        long expiresIn;
        String tokenType;
    }
}
