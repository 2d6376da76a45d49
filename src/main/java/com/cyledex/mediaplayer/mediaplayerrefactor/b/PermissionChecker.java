/*
 * Contract for checking held permissions and requesting a list of them through an Activity.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.b;

import android.app.Activity;

import java.util.List;

public interface PermissionChecker
{
    public boolean hasPermissions();

    void requestPermissions(Activity activity, List<String> permissionsList);

}
