/*
 * Dialog button handler that opens ActivationActivity from the shared AccountManager's context,
 * whichever button was pressed, since the which argument is ignored.
 */
package com.cyledex.itube;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenvatix.component.ActivationActivity;

 class ActivationClickListener implements
		DialogInterface.OnClickListener {
	 final AccountManager controller;
	ActivationClickListener(AccountManager accountController) {

		controller = accountController;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(controller.context, ActivationActivity.class);
		controller.context.startActivity(intent);
	}
}
