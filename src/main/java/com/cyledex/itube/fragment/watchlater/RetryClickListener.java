/*
 * Click handler on the load-failed message that restarts loading of the subscription list from its
 * first page through refresh.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener {
    final SubscriptionFragment fragment;

    RetryClickListener(SubscriptionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.refresh();
    }
}
