/*
 * Click handler for a popup entry: it passes the captured Video to the adapter's
 * OnVideoActionListener, then closes the popup. Its constructor takes the popup last, unlike the
 * other listeners.
 */
package com.cyledex.itube.util;

import android.view.View;
import android.widget.PopupWindow;

import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.adapter2.VideoGridAdapter;

class VideoDismissClickListener implements View.OnClickListener {

	private final PopupWindow popupWindow;
	private final VideoGridAdapter.OnVideoActionListener videoListener;
	private final Video video;

	VideoDismissClickListener(VideoGridAdapter.OnVideoActionListener videoListener, Video video,
			PopupWindow popupWindow) {
		this.videoListener = videoListener;
		this.video = video;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		// The action runs before the dismiss. If onVideoAction throws, the popup stays open.
		videoListener.onVideoAction(video);
		popupWindow.dismiss();
	}

}
