/*
 * Click handler that only calls the detail fragment's showLoading; it does not read the clicked
 * view.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {
    final VideoDetailFragment fragment;

    ReloadClickListener2(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.showLoading();
    }
}
