/*
 * Hands the tablet fragment's video grid to resetGridScroll when the back-to-top button is
 * pressed.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class BackToTopClickListener5 implements View.OnClickListener {
    final PlaylistDetailTabletFragment fragment;

    BackToTopClickListener5(PlaylistDetailTabletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resetGridScroll(fragment.videoGrid);
    }
}
