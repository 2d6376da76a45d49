/*
 * Cancel button of the phone playlist menu: a tap only dismisses the popup it was built with and
 * calls no callback.
 */
package com.cyledex.itube.util;

import android.view.View;
import android.widget.PopupWindow;

class CancelButtonClickListener implements View.OnClickListener {
    private final PopupWindow window;
    CancelButtonClickListener(PopupWindow window) {
        this.window = window;
    }
    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
