/*
 * Click listener for the cancel button of the MIUI tip dialog built in BaseActivity; its onClick
 * runs no code.
 */
package com.zenvatix.component;

import android.content.DialogInterface;

class MiuiTipCancelListener implements DialogInterface.OnClickListener {
  final BaseActivity activity;

  MiuiTipCancelListener(BaseActivity baseActivity) {
    activity = baseActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
