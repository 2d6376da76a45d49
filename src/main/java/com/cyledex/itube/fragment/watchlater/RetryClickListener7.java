/*
 * Lets the tablet fragment's error view retry by calling startLoading, which hides the error view
 * and shows the spinner again.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class RetryClickListener7 implements View.OnClickListener {
    final PlaylistDetailTabletFragment fragment;

    RetryClickListener7(PlaylistDetailTabletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startLoading();
    }
}
