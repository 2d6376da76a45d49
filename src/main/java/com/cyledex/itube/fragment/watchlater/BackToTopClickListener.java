/*
 * Click handler for the back-to-top button that asks the owning subscription fragment to scroll
 * its list view back to the first row.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class BackToTopClickListener implements android.view.View.OnClickListener {
    final SubscriptionFragment fragment;

    BackToTopClickListener(SubscriptionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.scrollListToTop(fragment.listView);
    }
}
