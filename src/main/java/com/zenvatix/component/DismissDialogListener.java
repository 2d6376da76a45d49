/*
 * Dismisses MainActivity's exitPopup on click and leaves the activity itself open.
 */
package com.zenvatix.component;

import android.view.View;

class DismissDialogListener implements View.OnClickListener
{
  final MainActivity activity;


  DismissDialogListener(MainActivity activity)
  {
    this.activity = activity;
  }


  @Override
  public void onClick(View v)
  {
    activity.exitPopup.dismiss();
  }
}
