/*
 * On click, scrolls the search fragment's video list back to its top through scrollToTop.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    MoreClickListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.scrollToTop(this.fragment.videoListView);
    }
}
