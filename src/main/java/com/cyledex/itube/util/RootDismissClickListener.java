/*
 * Root-view listener of the phone playlist menu: a tap outside its rows and cancel button only
 * dismisses the popup.
 */
package com.cyledex.itube.util;

import android.view.View;
import android.widget.PopupWindow;

class RootDismissClickListener implements View.OnClickListener {
    private final PopupWindow window;
    RootDismissClickListener(PopupWindow window) {
        this.window = window;
    }
    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
