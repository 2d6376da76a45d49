/*
 * Sends the fragment's whole video list to the hosting activity for playback when the playlist bar
 * is clicked, which requires that activity to be a BaseActivity.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.poptube.R;

/**
 * The listener for playing all videos.
 */
class PlayAllClickListener3 implements View.OnClickListener {


	PlayAllClickListener3(WatchLaterFragment2 fragment) {
    	owner = fragment;
	}

	@Override
	public void onClick(View v) {
		 // An empty list gets a centred toast instead, so playback never starts with nothing
		 // queued.
		 if (owner.videos.size() == 0)
	     {
	       Toast toast = Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.novideo_play_please_add), Toast.LENGTH_SHORT);
	       toast.setGravity(Gravity.CENTER, 0, 0);
	       toast.show();
	       return;
	     }
	     ((BaseActivity)owner.getActivity()).playVideos(owner.videos);
	}

	final WatchLaterFragment2 owner;
}
