/*
 * Reload button: it delegates entirely to the favorites fragment's resetAndLoad.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final FavoritesFragment owner;

	ReloadClickListener(FavoritesFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.resetAndLoad();
	}
}
