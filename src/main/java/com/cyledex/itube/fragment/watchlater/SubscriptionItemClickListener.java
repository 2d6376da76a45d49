/*
 * Row-click handler for the subscription list that opens the tapped channel's detail screen. If
 * the subscription had new items, it zeroes the count, hides the row's new marker and rechecks the
 * account badges.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Subscription;

class SubscriptionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SubscriptionFragment fragment;

    SubscriptionItemClickListener(SubscriptionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if (fragment.subscriptions == null || fragment.subscriptions.size() == 0)
            return;
        // The row id is used as the index into subscriptions; a null or empty list already ended
        // the click above.
        Subscription subscription = fragment.subscriptions.get((int)l);
        fragment.openChannelDetail(subscription);
        Integer integer = (Integer)subscription.get("newItemCount");
        if (integer == null || integer == 0)
            return;
        // The count is zeroed on the model before refreshAccountBadge runs, because that method
        // clears the badges only when every count is zero.
        subscription.set("newItemCount", Integer.valueOf(0));
        view.findViewById(R.id.has_new).setVisibility(8);
        fragment.refreshAccountBadge();
    }
}
