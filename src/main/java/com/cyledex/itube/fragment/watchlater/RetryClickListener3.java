/*
 * Retries the uploads load from the load-failed view through refreshVideos, which resets the page
 * token and shows the spinner.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class RetryClickListener3 implements View.OnClickListener {

    final UploadsFragment fragment;

    RetryClickListener3(UploadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshVideos();
    }
}
