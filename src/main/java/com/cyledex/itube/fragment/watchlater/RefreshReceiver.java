/*
 * Broadcast receiver that the subscription fragment registers. When it gets an intent whose action
 * matches the refresh action, it reloads the subscription list from its first page.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final SubscriptionFragment fragment;

    RefreshReceiver(SubscriptionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Calling equals on the literal keeps an intent with a null action from throwing.
        if ("com.netpower.refreshsubscriptions".equals(intent.getAction()))
        {
            fragment.refresh();
        }
    }
}
