/*
 * Reloads SubscriptionFragment's playlists from scratch whenever a broadcast with REFRESH_ACTION
 * arrives. The fragment registers this receiver in onCreateView and unregisters it in onDestroy.
 */
package com.cyledex.itube.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlaylistRefreshReceiver extends BroadcastReceiver {
    final SubscriptionFragment fragment;

    PlaylistRefreshReceiver(SubscriptionFragment subscriptionFragment) {
        super();
        fragment = subscriptionFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SubscriptionFragment.REFRESH_ACTION.equals(intent.getAction())) {
            fragment.reload();
        }
    }
}
