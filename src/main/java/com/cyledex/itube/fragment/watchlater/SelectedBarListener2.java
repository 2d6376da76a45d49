/*
 * Tab switch listener for the detail fragment: it records the chosen index in currentTab before
 * asking the fragment to show that tab.
 */
package com.cyledex.itube.fragment.watchlater;

import com.zenvatix.widget.SelectedBar;

/**
 * 切换tab
 *
 */
class SelectedBarListener2 implements SelectedBar.OnItemChangedListener {
    final VideoDetailFragment fragment;

    SelectedBarListener2(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChanged(int index) {
        fragment.currentTab = index;
        fragment.showTab(index);
    }
}
