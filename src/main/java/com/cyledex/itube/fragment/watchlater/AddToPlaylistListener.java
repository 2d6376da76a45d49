/*
 * Handles the selection bar's add-to button in HistoryFragment: with no checked videos it shows a
 * toast, otherwise it opens the video list menu for the checked videos.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.util.PopupHelper;

import java.util.List;

class AddToPlaylistListener implements View.OnClickListener {

	final HistoryFragment owner;
	
	AddToPlaylistListener(HistoryFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		List<Video> videos = owner.adapter.getCheckedVideos();
		
		if(videos.size() == 0) {
			owner.showToast(R.string.choose_video_add);
		} else {
			PopupHelper.showVideoListMenu(owner.getActivity(), videos);
		}
	}

}
