/*
 * Click handler for a popup entry: it closes the popup, then calls the HomePopupCallback's
 * onMoreClicked.
 */
package com.cyledex.itube.util;

import android.view.View;
import android.widget.PopupWindow;

class ShareCallbackClickListener implements View.OnClickListener {

	private final PopupWindow popupWindow;
	private final PopupHelper.HomePopupCallback callback;

	ShareCallbackClickListener(PopupWindow popupWindow,
			PopupHelper.HomePopupCallback callback) {
		this.popupWindow = popupWindow;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// The popup closes before the callback runs, so whatever the callback shows next appears
		// on its own.
		popupWindow.dismiss();
		callback.onMoreClicked();
	}

}
