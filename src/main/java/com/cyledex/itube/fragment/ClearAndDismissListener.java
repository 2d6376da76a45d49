/*
 * Clears HistoryFragment's stored history and its in-memory video list, refreshes the adapter so
 * the rows disappear, then closes the popup.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class ClearAndDismissListener implements View.OnClickListener {
    final HistoryFragment owner;

    ClearAndDismissListener(HistoryFragment historyFragment) {
        owner = historyFragment;
    }

    public void onClick(View view) {
        owner.historyService.clearHistory();
        owner.videos.clear();
        owner.adapter.notifyDataSetChanged();
        owner.popupWindow.dismiss();
    }
}
