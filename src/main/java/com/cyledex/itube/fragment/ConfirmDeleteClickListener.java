/*
 * Positive button of the delete confirmation: it shows a progress dialog reading 0/N for the N
 * pending videos, resets deleteIndex to 0 and passes the first pending video to the favorites
 * fragment's playVideo.
 */
package com.cyledex.itube.fragment;

import android.content.DialogInterface;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.DeleteProgressDialog;

class ConfirmDeleteClickListener implements
		DialogInterface.OnClickListener {
	final DeleteClickListener owner;

	ConfirmDeleteClickListener(DeleteClickListener listener) {
		owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.owner.dialog = new DeleteProgressDialog(
				owner.owner.owner.getActivity());
		owner.owner.owner.dialog.messageView.setText(owner.owner.owner
				.getActivity().getString(R.string.delete_already)
				+ 0 + "/" + owner.owner.owner.pendingVideos.size());
		owner.owner.owner.dialog.show();
		owner.owner.owner.deleteIndex = 0;
		// get(0) relies on DeleteClickListener opening this dialog only when pendingVideos is
		// non-empty.
		owner.owner.owner
				.playVideo(owner.owner.owner.pendingVideos
						.get(0));
	}
}
