/*
 * Negative-button handler of the delete confirmation; it does nothing, so cancelling keeps the
 * selection and multi-select mode as they are.
 */
package com.cyledex.itube.fragment;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final DeleteClickListener4 owner;

	CancelDialogListener(DeleteClickListener4 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
