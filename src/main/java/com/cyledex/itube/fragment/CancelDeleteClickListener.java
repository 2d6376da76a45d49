/*
 * Negative button of the delete confirmation; it does nothing, so pendingVideos and the selection
 * are left unchanged.
 */
package com.cyledex.itube.fragment;

import android.content.DialogInterface;

class CancelDeleteClickListener implements DialogInterface.OnClickListener {
	final DeleteClickListener owner;

	CancelDeleteClickListener(DeleteClickListener listener) {
		owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
