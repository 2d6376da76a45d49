/*
 * Click handler that calls the detail fragment's onDislikeClicked; SecondActionClickListener has
 * the same body.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class FourthActionClickListener implements View.OnClickListener {
    final VideoDetailFragment fragment;

    FourthActionClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onDislikeClicked();
    }
}
