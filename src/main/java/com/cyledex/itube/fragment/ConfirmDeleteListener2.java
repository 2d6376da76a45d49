/*
 * Starts deleting the selected videos once the user confirms. It shows a progress dialog, resets
 * the fragment's deleteIndex and requests the first removal; EditablePlaylistFragment's handler
 * then continues with one video per reply.
 */
package com.cyledex.itube.fragment;

import android.content.DialogInterface;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.DeleteProgressDialog;
import com.google.api.services.youtube.model.Video;

class ConfirmDeleteListener2 implements DialogInterface.OnClickListener {
	final DeleteClickListener4 owner;

	ConfirmDeleteListener2(DeleteClickListener4 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.fragment.dialog = new DeleteProgressDialog(
				owner.fragment.getActivity());
		owner.fragment.dialog.messageView.setText(owner.fragment.getActivity()
				.getString(R.string.delete_now));
		owner.fragment.dialog.show();

		owner.fragment.deleteIndex = 0;
		// Reading item 0 relies on DeleteClickListener4 having returned early for an empty
		// selection.
		Video video = owner.fragment.selectedVideos.get(0);
		owner.fragment.loader.loadVideosWithToken(video.getId(),
				owner.fragment.playlistId, owner.fragment.playlist.getTitle());
	}
}
