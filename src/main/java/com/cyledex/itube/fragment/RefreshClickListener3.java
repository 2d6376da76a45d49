/*
 * Refresh action for the playlist detail screen; each click calls the fragment's reload.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class RefreshClickListener3 implements View.OnClickListener {
	final PlaylistDetailFragment owner;

	RefreshClickListener3(PlaylistDetailFragment owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		this.owner.reload();
	}
}
