/*
 * Opens a tapped subscription's channel. If the subscription had new items, it zeroes the count,
 * hides the row's new marker and lets the fragment clear the indicators when none remain.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Subscription;

class SubscriptionItemClickListener implements AdapterView.OnItemClickListener {
    final SubscriptionFragment2 fragment;

    SubscriptionItemClickListener(SubscriptionFragment2 subscriptionFragment) {
        this.fragment = subscriptionFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.fragment.subscriptions != null && this.fragment.subscriptions.size() != 0) {
            // The row id, cast to int, is used as the index into subscriptions rather than the
            // position.
            Subscription s = this.fragment.subscriptions.get((int) id);
            this.fragment.openSubscriptionDetails(s);
            Integer newCount = (Integer) s.get("newItemCount");
            if (newCount != null && newCount.intValue() != 0) {
                s.set("newItemCount", 0);
                view.findViewById(R.id.has_new).setVisibility(View.GONE);
                this.fragment.updateNewItemBadge();
            }
        }
    }
}
