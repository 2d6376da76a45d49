/*
 * Opens the share menu anchored to the uploads fragment's root view when the postcard button is
 * tapped, passing null for the two middle arguments and true for the last.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.cyledex.itube.util.PopupHelper;

class PostcardClickListener implements View.OnClickListener {

    final UploadsFragment fragment;

    PostcardClickListener(UploadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PopupHelper.showShareMenu(fragment.getActivity(), fragment.rootView, null, null, true);

    }
}
