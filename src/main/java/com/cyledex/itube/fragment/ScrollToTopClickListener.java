/*
 * Passes the editable playlist's list view to the fragment's scrollToTop when the back-to-top
 * button is tapped.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class ScrollToTopClickListener implements OnClickListener {
	final EditablePlaylistFragment fragment;

	ScrollToTopClickListener(EditablePlaylistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.scrollToTop(fragment.listView);
	}
}
