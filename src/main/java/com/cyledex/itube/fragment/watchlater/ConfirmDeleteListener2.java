/*
 * Starts the batch delete once the user confirms, reaching the fragment through two owner links;
 * the fragment's handler then chains the remaining removals.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.DialogInterface;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.DeleteProgressDialog;
import com.google.api.services.youtube.model.Video;

class ConfirmDeleteListener2 implements DialogInterface.OnClickListener {

	ConfirmDeleteListener2(DeleteClickListener4 deleteClickListener4) {
		owner = deleteClickListener4;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.owner.owner.pageBar = new DeleteProgressDialog(owner.owner.owner.getActivity());
		owner.owner.owner.pageBar.messageView.setText(owner.owner.owner.getActivity().getString(R.string.delete_already)+0+"/"+owner.owner.owner.videosToDelete.size());
		owner.owner.owner.pageBar.show();
		// Reset before the first request, because the handler reads deleteIndex to locate the
		// removed video and advance the count.
		owner.owner.owner.deleteIndex = 0;
		owner.owner.owner.deleteVideo(owner.owner.owner.videosToDelete.get(0));
	}

	final DeleteClickListener4 owner;
}
