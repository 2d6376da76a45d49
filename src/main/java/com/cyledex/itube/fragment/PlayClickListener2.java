/*
 * Plays every video in WatchLaterFragment's list through the activity's playVideos.
 */
package com.cyledex.itube.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.poptube.R;

class PlayClickListener2 implements View.OnClickListener {

	final WatchLaterFragment owner;
	
	PlayClickListener2(WatchLaterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// An empty list gets a short toast centred on screen instead of playback.
		if (owner.videos.size() == 0) {
			Toast toast = Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.novideo_play_please_add), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);

			toast.show();
		} else {
			((BaseActivity) owner.getActivity()).playVideos(owner.videos);
		}
	}

}
