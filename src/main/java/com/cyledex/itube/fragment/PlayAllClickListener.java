/*
 * Click listener for the playlist detail screen that scrolls the detail list back to its first
 * row.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class PlayAllClickListener implements View.OnClickListener {
	final PlaylistDetailFragment owner;

	PlayAllClickListener(PlaylistDetailFragment owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		this.owner.scrollToTop(this.owner.listView);
	}
}
