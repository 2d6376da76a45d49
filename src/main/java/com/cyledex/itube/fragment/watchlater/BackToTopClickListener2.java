/*
 * Scrolls the uploads grid back to its start through the fragment's resetGridScroll when the
 * back-to-top button is tapped.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class BackToTopClickListener2 implements View.OnClickListener {

    final UploadsFragment fragment;

    BackToTopClickListener2(UploadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resetGridScroll(fragment.gridView);
    }

}
