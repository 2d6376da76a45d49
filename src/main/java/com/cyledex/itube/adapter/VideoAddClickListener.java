/*
 * Click handler for a video row's add button that opens PopupHelper's video popup in the adapter's
 * context, with null as the second argument.
 */
package com.cyledex.itube.adapter;

import android.view.View;

import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.util.PopupHelper;

class  VideoAddClickListener implements View.OnClickListener {

	final VideoListAdapter owner;
	private final Video video;

	VideoAddClickListener(VideoListAdapter adapter,Video video) {
		owner = adapter;
		this.video = video;
	}

	@Override
	public void onClick(View v) {
		PopupHelper.showVideoPopup(owner.context,
				null, video);
	}

}
