/*
 * Click handler that calls the detail fragment's onLikeClicked; ThirdActionClickListener has the
 * same body.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {
    final VideoDetailFragment fragment;

    FirstActionClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onLikeClicked();
    }
}
