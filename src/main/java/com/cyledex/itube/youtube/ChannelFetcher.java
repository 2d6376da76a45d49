/*
 * Keeps the state that channel tasks share and queues those tasks on WallManager's executor, so
 * each public load method returns at once and results arrive later on the handler given to the
 * constructor. The constructor looks up the auth and preference services by name. Tasks in this
 * package reach those services, the youTube client and pageToken through package-private fields.
 * The two methods that take an OAuth token store it in accessToken before queuing, so it is
 * already set when the task starts.
 */
package com.cyledex.itube.youtube;

import android.os.Handler;
import android.util.Log;

import com.google.api.services.youtube.YouTube;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.service.AuthService;

public class ChannelFetcher {

    private static final long MAX_RESULTS = 25;

    private static final int MAX_RETRIES=3;

    YouTube youTube;

    String pageToken="";

    String accessToken ;

    Handler  handler;

    AuthService oauthService ;

    PreferenceStore preferenceService ;

    public ChannelFetcher(Handler handler){

        this.handler=handler;

        oauthService=(AuthService) WallManager.getInstance()
                .getService("ITUBE_OAUTH_SERVICE") ;

        preferenceService=(PreferenceStore) WallManager.getInstance()
                .getService("PREFERENCE_SERVICE") ;

    }

    public String getPageToken(){
        return pageToken;
    }

    public void setPageToken(String page_token){
        this.pageToken=page_token;
    }





    public void loadChannel(String channelId) {

        WallManager.getInstance()
                .getExecutor()
                .execute(
                        new ChannelLoader(this,channelId)
                );
    }

    public void searchVideosByChannel(String mUserChannelId, String currentOAuthToken) {

        this.accessToken=currentOAuthToken;

        Log.e("MyTube", "Singlee searchVideoByChannelID mAccessToken--->" + accessToken);

        WallManager.getInstance()
                .getExecutor()
                .execute(
                        new ChannelSearchTask(this,mUserChannelId)
                );


    }

    public void loadMyChannel(String mUserChannelId, String currentOAuthToken) {


        this.accessToken=currentOAuthToken;

        WallManager.getInstance()
                .getExecutor()
                .execute(
                        new PlaylistSearchTask(this,currentOAuthToken,mUserChannelId)
                );

    }
}
