/*
 * On click, scrolls the search fragment's channel list back to its top through scrollToTop.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class RecentClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    RecentClickListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.scrollToTop(this.fragment.channelListView);
    }
}
