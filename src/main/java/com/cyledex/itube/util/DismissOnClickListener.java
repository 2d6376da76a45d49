/*
 * Root-view listener of the multi-video menu: a tap that no row consumes only dismisses the popup.
 */
package com.cyledex.itube.util;

import android.view.View;
import android.widget.PopupWindow;

class DismissOnClickListener implements View.OnClickListener {
    private final PopupWindow window;
    DismissOnClickListener(PopupWindow window) {
        this.window = window;
    }
    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
