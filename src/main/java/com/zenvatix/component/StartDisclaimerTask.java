/*
 * Runnable that opens DisclaimerActivity from MainActivity with request code 1, so its result
 * comes back to MainActivity under that code.
 */
package com.zenvatix.component;

import android.content.Intent;

class StartDisclaimerTask implements Runnable
{
  final MainActivity activity;


  StartDisclaimerTask(MainActivity activity)
  {
    this.activity = activity;
  }


  public void run()
  {
    final Intent intent = new Intent(activity, DisclaimerActivity.class);
    activity.startActivityForResult(intent, 1);
  }
}
