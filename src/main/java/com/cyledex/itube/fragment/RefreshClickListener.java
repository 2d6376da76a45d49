package com.cyledex.itube.fragment;

import android.view.View;

/**
 * Passes the current mode to applyEditMode, which is expected to flip it, then redraws the rows.
 */
class RefreshClickListener implements View.OnClickListener {
    final HistoryFragment owner;

    RefreshClickListener(HistoryFragment historyFragment) {
        owner = historyFragment;
    }

    public void onClick(View view) {
        HistoryFragment.applyEditMode(owner, owner.adapter.isMultiSelectMode());
        owner.adapter.notifyDataSetChanged();
    }
}
