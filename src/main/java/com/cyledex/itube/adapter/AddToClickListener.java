/*
 * Click listener for a video row's add-to button; on click it opens the shared video popup for the
 * one video captured when the listener was built.
 */
package com.cyledex.itube.adapter;

import android.view.View;

import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.util.PopupHelper;

class AddToClickListener implements View.OnClickListener{
	
	final VideoAdapter adapter;
	private final Video video;
	
	AddToClickListener(VideoAdapter adapter, Video video) {
		this.adapter =adapter;
		this.video = video;
	}

	@Override
	public void onClick(View v) {
		PopupHelper.showVideoPopup(adapter.context, null, video);
	}

}
