package com.cyledex.itube.fragment;

import android.view.View;

/**
 * Passes the current mode to setEditMode, which is expected to flip it, then redraws the rows.
 */
class RefreshClickListener implements View.OnClickListener {
    final HistoryFragment owner;

    RefreshClickListener(HistoryFragment historyFragment) {
        owner = historyFragment;
    }

    public void onClick(View view) {
        owner.setEditMode(owner.adapter.isMultiSelectMode());
        owner.adapter.notifyDataSetChanged();
    }
}
