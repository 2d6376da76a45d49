/*
 * Opens the share menu anchored on the history fragment's root view when the postcard button is
 * clicked.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.cyledex.itube.util.PopupHelper;

class SendPostcardListener implements View.OnClickListener {

	final HistoryFragment owner;
	
	SendPostcardListener(HistoryFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		PopupHelper.showShareMenu(owner.getActivity(), owner.root, null, null, true);
	}

}
