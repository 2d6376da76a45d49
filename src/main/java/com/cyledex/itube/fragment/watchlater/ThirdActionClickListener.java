/*
 * Click handler that calls the detail fragment's onLikeClicked; FirstActionClickListener has the
 * same body.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class ThirdActionClickListener implements View.OnClickListener {
    final VideoDetailFragment fragment;

    ThirdActionClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onLikeClicked();
    }
}
