/*
 * Always leaves the playlist detail grid stacking from the top. If it was already top-stacked, it
 * is first switched to bottom, so every tap passes the grid through a stacking change.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class StackFromBottomClickListener2 implements View.OnClickListener {

    final PlaylistDetailFragment fragment;

    StackFromBottomClickListener2(PlaylistDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (false == fragment.videoGrid.isStackFromBottom()) {
            fragment.videoGrid.setStackFromBottom(true);
        } //重置layout，使之前设置无效
        fragment.videoGrid.setStackFromBottom(false);
    }

}
