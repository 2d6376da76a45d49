/*
 * Opens PopupHelper's share menu over the fragment's root view when the postcard button is tapped;
 * the fragment decides whether that button is visible.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.cyledex.itube.util.PopupHelper;

class SendPostcardClickListener implements View.OnClickListener {

	SendPostcardClickListener(WatchLaterFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		PopupHelper.showShareMenu(owner.getActivity(),
				owner.rootView, null, null, true);
	}

	final WatchLaterFragment2 owner;

}
