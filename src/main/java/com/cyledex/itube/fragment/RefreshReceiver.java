/*
 * Broadcast receiver that reloads the subscription list from the first page when an intent with
 * the fragment's refresh action arrives. Intents with any other action are ignored.
 */
package com.cyledex.itube.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final SubscriptionFragment2 fragment;

    RefreshReceiver(SubscriptionFragment2 subscriptionFragment) {
        this.fragment = subscriptionFragment;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (SubscriptionFragment2.REFRESH_ACTION.equals(intent.getAction())) {
            this.fragment.refresh();
        }
    }
}
