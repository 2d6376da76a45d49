/*
 * Click handler that only closes the popup window it was given.
 */
package com.cyledex.itube.util;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener {

	private final PopupWindow popupWindow;

	DismissClickListener(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}

}
