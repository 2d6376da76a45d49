/*
 * Provides the share operations as a registered service. Both share calls forward to static
 * helpers, and availability follows the Google Play services check. onStart stores the registry
 * listener and reports the service as started only when a listener is set. onStop adds nothing
 * beyond the base behaviour.
 */
package com.cyledex.itube.playlist;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.cyledex.config.AppSettings;
import com.cyledex.itube.util.PopupHelper;
import com.cyledex.itube.util.ShareUtils;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.ShareHelper;
import com.cyledex.service.BaseService;
import com.cyledex.service.ServiceRegistry;

public class PlayServicesHelper extends BaseService implements ShareHelper{
    private ServiceRegistry.ServiceListener dialogCallback;

    public PlayServicesHelper(Application application, AppSettings appSettings) {
        super(application, appSettings);
    }

    @Override
    public void onStart() {
        super.onStart();
        dialogCallback = getListener();
        if(dialogCallback != null) {
            dialogCallback.onServiceStarted(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void shareWithType(Context context, int serviceId, String url, String title, boolean isAudio) {
        // serviceId, url, title and isAudio are passed through unchanged, and ShareUtils decides
        // how the content is sent.
        ShareUtils.share(context, serviceId, url, title, isAudio);
    }

    @Override
    public void shareFromView(Activity activity, View anchor, String url, String title, boolean isAudio) {
        PopupHelper.showShareMenu(activity, anchor, url, title, false);
    }

    @Override
    public boolean isShareAvailable(Context context) {
        // isGooglePlayServicesAvailable returns ConnectionResult.SUCCESS, which is 0, when Play
        // services are usable. Any other result, such as missing or outdated, makes sharing report
        // as unavailable.
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context)==0;
    }
}
