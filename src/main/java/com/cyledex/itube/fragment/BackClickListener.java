/*
 * Back button for the favorites screen: it closes the edit dialog first, then pops the fragment
 * back stack.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final FavoritesFragment owner;

	BackClickListener(FavoritesFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.dismissEditDialog();
		owner.getFragmentManager().popBackStack();
	}
}
