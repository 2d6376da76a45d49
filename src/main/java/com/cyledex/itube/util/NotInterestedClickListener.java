/*
 * Not-interested row of the home popup, wired in both modes: a tap dismisses the popup, then calls
 * HomePopupCallback.onNotInterested.
 */
package com.cyledex.itube.util;

import android.view.View;
import android.widget.PopupWindow;

class NotInterestedClickListener implements View.OnClickListener {
    private final PopupWindow window;
    private final PopupHelper.HomePopupCallback callback;
    NotInterestedClickListener(PopupWindow window, PopupHelper.HomePopupCallback callback) {
        this.window = window;
        this.callback = callback;
    }
    @Override

    public void onClick(View v) {
        window.dismiss();
        callback.onNotInterested();
    }
}
