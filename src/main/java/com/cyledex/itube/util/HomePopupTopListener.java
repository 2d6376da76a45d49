/*
 * Top row of the home popup, wired only when that popup is not in top mode: a tap dismisses the
 * popup, then calls HomePopupCallback.onTopClicked.
 */
package com.cyledex.itube.util;

import android.view.View;
import android.widget.PopupWindow;

class HomePopupTopListener implements View.OnClickListener {
    private final PopupWindow window;
    private final PopupHelper.HomePopupCallback callback;
    HomePopupTopListener(PopupWindow window, PopupHelper.HomePopupCallback callback) {
        this.window = window;
        this.callback = callback;
    }
    @Override
    public void onClick(View v) {
        window.dismiss();
        callback.onTopClicked();
    }
}
