package com.cyledex.itube.util;

import android.view.View;
import android.widget.PopupWindow;

class ItemDismissClickListener implements View.OnClickListener {

	private final PopupWindow popupWindow;
	private final PopupUtils.PlaylistActionCallback callback;

	ItemDismissClickListener(PopupWindow popupWindow,
			PopupUtils.PlaylistActionCallback callback) {
		this.popupWindow = popupWindow;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		callback.onNewPlaylist();
	}

}
