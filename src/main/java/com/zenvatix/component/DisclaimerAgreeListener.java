/*
 * When the disclaimer's agree button is clicked, stores the agreement flag in preferences and then
 * finishes with RESULT_OK.
 */
package com.zenvatix.component;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;

class DisclaimerAgreeListener implements OnClickListener {
  final DisclaimerActivity activity;

  DisclaimerAgreeListener(DisclaimerActivity act) {
    activity = act;
  }

  @Override public void onClick(View v) {
    ((PreferenceStore)WallManager.getInstance()
        .getService("PREFERENCE_SERVICE"))
        .putBoolean("key_is_agree_Disclaimer", true);

    // The flag is saved first, so whoever reads the result finds the agreement already stored.
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }
}
