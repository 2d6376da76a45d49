/*
 * Confirm button of the delete dialog: it removes each captured video from both stored history and
 * the grid, then dismisses the selection bar and leaves edit mode.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.DialogInterface;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;

import java.util.List;

class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener {
	ConfirmDeleteListener(DeleteClickListener owner, List videos) {
		this.owner = owner;
		this.selectedVideos = videos;
	}
	final DeleteClickListener owner;
	private final List selectedVideos;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// selectedVideos is the list taken from getCheckedVideos when Delete was pressed; it is
		// not re-read here.
		for (int i = 0; i < selectedVideos.size(); i++) {
			@SuppressWarnings("unchecked")
			Video video = ((List<Video>) selectedVideos).get(i);
			owner.owner.removeVideo(video);
		}

		MainActivity.dialog.dismiss();
		owner.owner.editing = false;
		owner.owner.adapter.setMultiSelectMode(false);
		owner.owner.editButton.setText(R.string.edit);
		owner.owner.editing = false;
	}

}
