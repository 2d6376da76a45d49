/*
 * On click, smoothly scrolls HistoryFragment's list back to its first row through the inherited
 * scrollToTop.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final HistoryFragment owner;

    EditClickListener(HistoryFragment historyFragment) {
        owner = historyFragment;
    }

    public void onClick(View view) {
        owner.scrollToTop(owner.listView);
    }
}
