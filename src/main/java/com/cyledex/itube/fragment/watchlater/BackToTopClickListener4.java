/*
 * Passes the fragment's grid to its resetGridScroll helper when the back-to-top button is clicked.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

/**
 * The listener for scrolling to top.
 */
class BackToTopClickListener4 implements View.OnClickListener 
{
	BackToTopClickListener4(WatchLaterFragment2 watchLaterFragment) {
		owner = watchLaterFragment;
	}

	@Override
    public void onClick(View v) {
		owner.resetGridScroll(owner.gridView);
	}

	final WatchLaterFragment2 owner;

}
