/*
 * Playlist bar of the uploads screen. It hands every loaded upload to the hosting BaseActivity for
 * playback, or shows a centered short toast asking to add videos when none are loaded.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.Toast;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.poptube.R;

class PlayAllFromUploadsListener implements View.OnClickListener {
	final UploadsFragment owner;

	PlayAllFromUploadsListener(UploadsFragment owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		if(this.owner.videos.size() == 0) {
			// Duration 0 is Toast.LENGTH_SHORT and gravity 17 is Gravity.CENTER.
			Toast toast = Toast.makeText(this.owner.getActivity(), this.owner.getResources().getString(R.string.novideo_play_please_add), 0);
			toast.setGravity(17, 0, 0);
			toast.show();
		} else {
			((BaseActivity)this.owner.getActivity()).playVideos(this.owner.videos);
		}

	}
}
