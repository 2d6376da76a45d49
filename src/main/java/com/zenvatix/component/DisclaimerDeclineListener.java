/*
 * When the disclaimer's decline button is clicked, finishes with RESULT_CANCELED and leaves the
 * stored agreement flag untouched.
 */
package com.zenvatix.component;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

class DisclaimerDeclineListener implements OnClickListener {
  final DisclaimerActivity activity;

  DisclaimerDeclineListener(DisclaimerActivity act) {
    activity = act;
  }

  @Override public void onClick(View v) {
    activity.setResult(Activity.RESULT_CANCELED);
    activity.finish();
  }
}
