/*
 * Closes PromotionActivity when the close button that onCreate wires it to is clicked.
 */
package com.zenvatix.component;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PromotionActivity activity;


    CloseClickListener(PromotionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
