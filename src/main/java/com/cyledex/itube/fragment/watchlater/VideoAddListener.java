/*
 * Turns each per-video action reported by the grid adapter into a single deleteVideo call on the
 * fragment.
 */
package com.cyledex.itube.fragment.watchlater;

import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.adapter2.VideoGridAdapter;

class VideoAddListener implements VideoGridAdapter.OnVideoActionListener {

	VideoAddListener(WatchLaterFragment2 watchLaterFragment) {
		this.owner = watchLaterFragment;
	}
	@Override
	public void onVideoAction(Video video) {
		owner.deleteVideo(video);
	}
	final WatchLaterFragment2 owner;
}
