/*
 * Closes the history fragment's popup window. It is used by the clear dialog's cancel button.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class DismissListener implements View.OnClickListener {
    final HistoryFragment historyFragment;

    DismissListener(HistoryFragment frag) {
        historyFragment = frag;
    }

    @Override
    public void onClick(View v) {
        historyFragment.popupWindow.dismiss();
    }
}
