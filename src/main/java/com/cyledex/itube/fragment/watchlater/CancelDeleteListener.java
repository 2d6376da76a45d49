/*
 * Negative button of the delete confirmation built by DeleteClickListener; clicking it runs no
 * code, leaving the selection and edit mode unchanged.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.DialogInterface;

class CancelDeleteListener implements android.content.DialogInterface.OnClickListener{
	
	final DeleteClickListener owner;
	
	CancelDeleteListener(DeleteClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
