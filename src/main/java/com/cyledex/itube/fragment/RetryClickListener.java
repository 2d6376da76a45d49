/*
 * Retries loading by calling SubscriptionFragment.reload; the fragment attaches this listener to
 * its load-failed text.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SubscriptionFragment fragment;

    RetryClickListener(SubscriptionFragment playlistFragment) {
        fragment = playlistFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.reload();
    }
}
