/*
 * Handles the rate dialog's negative button; unlike the positive handler, it opens nothing and
 * stores no preference.
 */
package com.cyledex.itube.fragment;

import android.content.DialogInterface;

class NoThanksClickListener implements DialogInterface.OnClickListener {
final RateDialogFragment dialog;
	
	NoThanksClickListener(RateDialogFragment dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
	}
}
