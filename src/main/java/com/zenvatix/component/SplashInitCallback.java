package com.zenvatix.component;

import android.content.Intent;

import com.cyledex.core.WallManager;
import com.cyledex.model.NamedCount;

/**
 * Logs init progress and failures; on ready it opens MainActivity and closes the splash.
 */
class SplashInitCallback implements WallManager.StateListener {
    final SplashAct.SplashFragment fragment;

    SplashInitCallback(SplashAct.SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatusChanged(NamedCount nc) {
        SplashAct.getLogger().info((Object) nc.getName());
    }

    @Override
    public void onReady() {
        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
        fragment.startActivity(intent);
        // If the fragment is detached, getActivity returns null and this call throws.
        fragment.getActivity().finish();
    }

    @Override
    public void onError(Throwable cause) {
        // On failure it only logs, so the splash stays open.
        SplashAct.getLogger().error("Init splash fail!", cause);
    }
}
