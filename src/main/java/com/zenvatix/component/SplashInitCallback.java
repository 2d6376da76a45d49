/*
 * Listens to WallManager's startup on behalf of SplashFragment. Status changes and errors are only
 * logged. onReady moves from the splash screen to MainActivity and closes the splash.
 */
package com.zenvatix.component;

import android.app.Activity;
import android.content.Intent;

import com.cyledex.core.WallManager;
import com.cyledex.model.NamedCount;

class SplashInitCallback implements WallManager.StateListener {
    final SplashAct.SplashFragment fragment;

    SplashInitCallback(SplashAct.SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatusChanged(NamedCount nc) {
        // Each status step is logged by name only, at info level.
        SplashAct.getLogger().info(nc.getName());
    }

    @Override
    public void onReady() {
        Activity activity = fragment.getActivity();
        // If the fragment is detached, getActivity returns null and nothing is opened.
        if (activity == null) {
            return;
        }
        // finish after startActivity removes the splash from the back stack, so Back from
        // MainActivity does not return to it.
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(Throwable cause) {
        // On error nothing is opened, so the app stays on the splash screen.
        SplashAct.getLogger().error("Init splash fail!", cause);
    }
}
