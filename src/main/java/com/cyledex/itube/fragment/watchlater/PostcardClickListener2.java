/*
 * Opens PopupHelper's share menu over the fragment's root view when the postcard button is tapped;
 * both middle arguments are null.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.cyledex.itube.util.PopupHelper;

class PostcardClickListener2 implements View.OnClickListener {
    final WatchLaterFragment fragment;

    PostcardClickListener2(WatchLaterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PopupHelper.showShareMenu(fragment.getActivity(), fragment.rootView, null, null, true);
    }
}
