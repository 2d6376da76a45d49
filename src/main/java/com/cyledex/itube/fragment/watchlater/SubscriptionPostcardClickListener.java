/*
 * Click handler for the subscription screen's postcard button. It opens the share menu from the
 * fragment's activity, anchored to the fragment's root view, with null for two arguments and true
 * for the last.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.cyledex.itube.util.PopupHelper;

class SubscriptionPostcardClickListener implements android.view.View.OnClickListener {
    final SubscriptionFragment fragment;

    SubscriptionPostcardClickListener(SubscriptionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        PopupHelper.showShareMenu(fragment.getActivity(), fragment.rootView, null, null, true);
    }
}
