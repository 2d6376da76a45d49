/*
 * Positive-button listener of the delete confirmation. It starts a batch delete of the selected
 * uploads, which UploadsHandler then carries on one video at a time.
 */
package com.cyledex.itube.fragment;

import android.content.DialogInterface;

import com.zenvatix.widget.DeleteProgressDialog;

class ConfirmDeleteListener3 implements DialogInterface.OnClickListener {
	final DeleteClickListener5 owner;

	ConfirmDeleteListener3(DeleteClickListener5 owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Three hops reach the uploads fragment: confirm listener, edit toggle, fragment. The
		// progress dialog is kept on the fragment so the handler can update and close it.
		this.owner.owner.owner.dialog = new DeleteProgressDialog(this.owner.owner.owner.getActivity());
		this.owner.owner.owner.dialog.show();
		this.owner.owner.owner.deleteIndex = 0;
		// DeleteClickListener5 shows this dialog only after checking that the selection is
		// non-empty.
		this.owner.owner.owner.deleteVideo(this.owner.owner.owner.selectedVideos.get(0));
	}
}
