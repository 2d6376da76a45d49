/*
 * Dialog button handler that shows a long login-failed toast in the AccountManager's context,
 * whichever button was pressed, and changes no controller state.
 */
package com.cyledex.itube;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zenvatix.poptube.R;

 class LoginFailedClickListener implements
		DialogInterface.OnClickListener {
	 final AccountManager controller;
	 LoginFailedClickListener(AccountManager accountController) {

		controller = accountController;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(controller.context, R.string.login_failed, Toast.LENGTH_LONG).show();
	}
}
