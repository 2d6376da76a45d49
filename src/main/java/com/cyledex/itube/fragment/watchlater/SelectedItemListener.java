/*
 * Forwards the time bar's selected position to showTab, where 0, 1 and 2 pick the today, this-week
 * and all tabs.
 */
package com.cyledex.itube.fragment.watchlater;

import com.zenvatix.widget.SelectedBar;

class SelectedItemListener implements SelectedBar.OnItemChangedListener {
    final YoutubeTabletFragment fragment;

    SelectedItemListener(YoutubeTabletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChanged(int i) {
        fragment.showTab(i);
    }
}
