/*
 * Closes HistoryFragment's popup window on click and leaves the history and the list untouched.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final HistoryFragment owner;

    DismissClickListener(HistoryFragment historyFragment) {
        owner = historyFragment;
    }

    public void onClick(View view) {
        owner.popupWindow.dismiss();
    }
}
