/*
 * Callback given to the video popup menu; the video it reports is removed from the history
 * fragment through removeVideo.
 */
package com.cyledex.itube.fragment.watchlater;

import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.adapter2.VideoGridAdapter.OnVideoActionListener;

class VideoSelectedListener implements OnVideoActionListener {
	final HistoryFragment fragment;


	VideoSelectedListener(HistoryFragment fragment) {
		this.fragment = fragment;
		return;
	}

	@Override
	public void onVideoAction(Video video) {
		this.fragment.removeVideo(video);
		return;
	}
}
