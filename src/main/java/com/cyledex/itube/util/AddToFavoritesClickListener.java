/*
 * Click handler for a popup entry: when tapped, it closes the popup window and then passes the
 * stored value to the AccountManager's addVideoToFavorites.
 */
package com.cyledex.itube.util;

import android.view.View;
import android.widget.PopupWindow;

import com.cyledex.itube.AccountManager;

class AddToFavoritesClickListener implements View.OnClickListener {

	private final PopupWindow popupWindow;
	private final AccountManager handler;
	private final String value;

	AddToFavoritesClickListener(PopupWindow popupWindow,
			AccountManager handler, String value) {
		this.popupWindow = popupWindow;
		this.handler = handler;
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		// The popup closes first, so it is already gone even if the account call that follows
		// throws.
		popupWindow.dismiss();
		handler.addVideoToFavorites(value);
	}

}
