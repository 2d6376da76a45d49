/*
 * Handles the selection bar's add-to button: it reads the selected videos from the favorites
 * adapter through the edit-toggle listener's owner fragment, then opens the video-list menu for
 * them.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.util.PopupHelper;

import java.util.List;

class AddToClickListener implements View.OnClickListener {
	final EditToggleClickListener owner;

	AddToClickListener(EditToggleClickListener listener) {
		owner = listener;
	}

	@Override
	public void onClick(View view) {
		List<Video> videos = owner.owner.adapter.getSelectedVideos();
		// With nothing selected it shows a hint toast and opens no menu.
		if (videos.size() == 0) {
			owner.owner.showToast(R.string.choose_video_add);
			return;
		} 
        PopupHelper.showVideoListMenu(owner.owner.getActivity(), videos);
	}
}
