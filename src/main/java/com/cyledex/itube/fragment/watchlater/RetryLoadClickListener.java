/*
 * Retry click on the load-failed view; reload hides it, shows the spinner and refetches from the
 * first page.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class RetryLoadClickListener implements View.OnClickListener {
	final PlaylistManagerFragment fragment;


	RetryLoadClickListener(PlaylistManagerFragment fragment) {
		this.fragment = fragment;
		return;
	}

	@Override
	public void onClick(View v) {
		fragment.reload();
	}
}
