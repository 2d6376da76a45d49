/*
 * On click, asks PopupHelper to show its share menu for HistoryFragment's activity and popupView,
 * passing two null arguments and a true flag.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.cyledex.itube.util.PopupHelper;

class PlaylistActionClickListener implements View.OnClickListener {
    final HistoryFragment owner;

    PlaylistActionClickListener(HistoryFragment historyFragment) {
        owner = historyFragment;
    }

    public void onClick(View view) {
        PopupHelper.showShareMenu(owner.getActivity(), owner.popupView, null, null, true);
    }
}
