package com.zenvatix.component;

import android.content.DialogInterface;

/**
 * Confirming the MIUI tip stores that it was seen, so it is not shown again.
 */
class MiuiTipConfirmListener implements DialogInterface.OnClickListener {
  final BaseActivity activity;

  MiuiTipConfirmListener(BaseActivity baseActivity) {
    activity = baseActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.preferenceStore.putBoolean("key_is_first_show_miuitip", false);
  }
}
