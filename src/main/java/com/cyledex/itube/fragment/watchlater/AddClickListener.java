/*
 * Handles the add-to button on the selection bar, reaching the fragment through the edit listener
 * that created it.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.util.PopupHelper;

import java.util.List;

class AddClickListener implements View.OnClickListener {
	AddClickListener(EditClickListener editClickListener) {
	this.owner = editClickListener;
	}

	@Override
	public void onClick(View v)
	{
		List<Video> videos = owner.owner.videoAdapter.getCheckedVideos();
		// With nothing checked only a prompt toast appears and no menu opens.
		if (videos.size() == 0) {
			owner.owner.showToast(R.string.choose_video_add);
			return;
		}
		PopupHelper.showVideoListMenu(owner.owner.getActivity(), videos);
	}
	final EditClickListener owner;
}
