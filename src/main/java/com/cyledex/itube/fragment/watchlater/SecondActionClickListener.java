/*
 * Click handler that calls the detail fragment's onDislikeClicked; FourthActionClickListener has
 * the same body.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
    final VideoDetailFragment fragment;

    SecondActionClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onDislikeClicked();
    }
}
