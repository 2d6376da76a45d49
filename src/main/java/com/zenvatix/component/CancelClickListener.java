/*
 * Closes AddCommentActivity on click, without setting a result or touching the saved draft.
 */
package com.zenvatix.component;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AddCommentActivity activity;


    CancelClickListener(AddCommentActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
