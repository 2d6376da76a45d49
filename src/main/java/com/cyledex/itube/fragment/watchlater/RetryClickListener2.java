/*
 * Click handler for the load-failed text: a tap runs the fragment's full reload from the first
 * page.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final YoutubeTabletFragment fragment;

    RetryClickListener2(YoutubeTabletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.refresh();
    }
}
