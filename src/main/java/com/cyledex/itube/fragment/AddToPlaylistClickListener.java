/*
 * Handles the add-to action for a playlist detail screen. It copies the adapter's current
 * selection into the fragment's selectedVideos, then opens the video list menu for those videos,
 * or shows a hint toast when the selection is empty.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.zenvatix.poptube.R;
import com.cyledex.itube.util.PopupHelper;

class AddToPlaylistClickListener implements View.OnClickListener {
	final PlaylistDetailFragment owner;

	AddToPlaylistClickListener(PlaylistDetailFragment owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		this.owner.selectedVideos = this.owner.adapter.getSelectedVideos();
		if(this.owner.selectedVideos.size() == 0) {
			this.owner.showToast(R.string.choose_video_add);
		} else {
			PopupHelper.showVideoListMenu(this.owner.getActivity(), this.owner.selectedVideos);
		}

	}
}
