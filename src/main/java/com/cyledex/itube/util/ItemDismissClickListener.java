/*
 * Click handler for a popup entry: it closes the popup, then calls the PlaylistActionCallback's
 * onNewPlaylist.
 */
package com.cyledex.itube.util;

import android.view.View;
import android.widget.PopupWindow;

class ItemDismissClickListener implements View.OnClickListener {

	private final PopupWindow popupWindow;
	private final PopupHelper.PlaylistActionCallback callback;

	ItemDismissClickListener(PopupWindow popupWindow,
			PopupHelper.PlaylistActionCallback callback) {
		this.popupWindow = popupWindow;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// The popup closes before the callback runs, so any UI the callback opens is not covered
		// by the popup.
		popupWindow.dismiss();
		callback.onNewPlaylist();
	}

}
