/*
 * Negative-button listener of the delete confirmation in uploads edit mode; its body is empty, so
 * cancelling starts no deletion.
 */
package com.cyledex.itube.fragment;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
	final DeleteClickListener5 owner;

	CancelDialogListener2(DeleteClickListener5 owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
