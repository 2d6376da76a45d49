/*
 * Click handler that passes ChannelDetailFragmentTablet's video grid to the fragment's
 * resetGridScroll, as BackToTopClickListener3 does for the watch-later grid.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class VideoGridActionClickListener implements View.OnClickListener {
    final ChannelDetailFragmentTablet fragment;

    VideoGridActionClickListener(ChannelDetailFragmentTablet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resetGridScroll(fragment.videoGridView);
    }
}
