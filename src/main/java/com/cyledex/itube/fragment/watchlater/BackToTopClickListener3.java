/*
 * Wired to the back-to-top button in WatchLaterFragment; a click hands the fragment's grid to
 * resetGridScroll.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class BackToTopClickListener3 implements View.OnClickListener {
    final WatchLaterFragment fragment;

    BackToTopClickListener3(WatchLaterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resetGridScroll(fragment.gridView);
    }
}
