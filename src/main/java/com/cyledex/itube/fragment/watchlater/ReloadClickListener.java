/*
 * Restarts loading of the playlist detail fragment's videos through its startLoading when the
 * reload control is tapped.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

//reload
class ReloadClickListener implements View.OnClickListener {

    final PlaylistDetailFragment fragment;

    ReloadClickListener(PlaylistDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startLoading();
    }
}
