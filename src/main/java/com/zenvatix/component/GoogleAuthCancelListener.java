/*
 * When the token dialog is cancelled, finishes the auth activity only if the task's authOk flag is
 * true; otherwise the activity stays open.
 */
package com.zenvatix.component;

import android.content.DialogInterface;

class GoogleAuthCancelListener implements DialogInterface.OnCancelListener {
  final GoogleGmsAuthActivity.TokenFetchTask owner;

  GoogleAuthCancelListener(GoogleGmsAuthActivity.TokenFetchTask tokenFetchTask) {
    owner = tokenFetchTask;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    if (owner.authOk == true) {
      owner.activity.finish();
    }
  }
}
