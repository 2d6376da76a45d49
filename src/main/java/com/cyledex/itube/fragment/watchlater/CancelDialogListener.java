/*
 * Negative-button handler for the delete confirmation built by DeleteClickListener4; it stores
 * that listener but leaves the pending delete list untouched.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	CancelDialogListener(DeleteClickListener4 deleteClickListener4) {
		owner = deleteClickListener4;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Cancelling only closes the dialog.
	}

	final DeleteClickListener4 owner;
}
