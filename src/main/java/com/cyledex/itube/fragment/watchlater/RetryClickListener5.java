/*
 * Bound to the load-failed message in the fragment, so tapping it runs the fragment's reload.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class RetryClickListener5 implements View.OnClickListener {
	RetryClickListener5(WatchLaterFragment2 fragment) {
    	owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.reload();
	}

	final WatchLaterFragment2 owner;
}
