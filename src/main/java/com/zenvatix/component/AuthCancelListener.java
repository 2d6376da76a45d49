/*
 * When a TokenExchangeTask's dialog is cancelled, closes the activity that task holds, so the user
 * leaves the auth progress screen.
 */
package com.zenvatix.component;

import android.content.DialogInterface;

class AuthCancelListener implements DialogInterface.OnCancelListener
{
  final AuthProgressActivity.TokenExchangeTask fragment;


  AuthCancelListener(AuthProgressActivity.TokenExchangeTask fragment)
  {
    this.fragment = fragment;
  }


  @Override
  public void onCancel(DialogInterface dialog)
  {
    fragment.activity.finish();
  }
}
