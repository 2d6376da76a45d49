/*
 * Click handler for the postcard image on the login prompt. It opens the share menu from the
 * fragment's activity, anchored to the fragment's root view, with null for two arguments and true
 * for the last.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.cyledex.itube.util.PopupHelper;

class NoLoginPostcardClickListener implements android.view.View.OnClickListener {
    final NoLoginFragment fragment;

    NoLoginPostcardClickListener(NoLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        PopupHelper.showShareMenu(fragment.getActivity(), fragment.rootView, null, null, true);
    }
}
