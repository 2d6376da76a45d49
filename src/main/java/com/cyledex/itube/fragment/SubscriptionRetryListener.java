/*
 * Retry click handler that reloads the subscription list from the first page through refresh.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class SubscriptionRetryListener implements View.OnClickListener {
    final SubscriptionFragment2 fragment;

    SubscriptionRetryListener(SubscriptionFragment2 subscriptionFragment) {
        this.fragment = subscriptionFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.refresh();
    }
}
