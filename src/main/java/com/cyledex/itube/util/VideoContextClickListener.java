/*
 * Click handler for a popup entry: it closes the popup, then queues the Video captured at
 * construction on the hosting activity. The Context passed in must be a BaseActivity.
 */
package com.cyledex.itube.util;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.zenvatix.component.BaseActivity;
import com.google.api.services.youtube.model.Video;

class VideoContextClickListener implements View.OnClickListener {

	private final PopupWindow popupWindow;
	private final Context context;
	private final Video video;

	VideoContextClickListener(PopupWindow popupWindow, Context context,
			Video video) {
		this.popupWindow = popupWindow;
		this.context = context;
		this.video = video;
	}

	@Override
	public void onClick(View v) {
		// The popup is dismissed before the cast. If the context is not a BaseActivity, the cast
		// throws ClassCastException after the popup has already closed.
		popupWindow.dismiss();
		((BaseActivity) context).queueVideo(video);
	}

}
