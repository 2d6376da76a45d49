/*
 * Click handler for the back-to-top button: it passes the fragment's grid to resetGridScroll.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

/**
 * 去顶
 */
class BackToTopListener2 implements View.OnClickListener {
    final YoutubeTabletFragment fragment;

    BackToTopListener2(YoutubeTabletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.resetGridScroll(fragment.gridView);
    }
}
