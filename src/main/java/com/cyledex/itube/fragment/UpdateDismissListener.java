/*
 * Handler for the new-version dialog's cancel button that does nothing; the AlertDialog closes
 * itself on the button press.
 */
package com.cyledex.itube.fragment;

import android.content.DialogInterface;

class UpdateDismissListener implements android.content.DialogInterface.OnClickListener {
	final UpdateResultRunnable owner;

	UpdateDismissListener(UpdateResultRunnable updateResultRunnable) {
		owner = updateResultRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
