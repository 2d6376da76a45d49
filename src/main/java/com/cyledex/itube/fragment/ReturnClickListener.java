/*
 * Return-to-top button: it scrolls the favorites fragment's list view back to the top.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {
	final FavoritesFragment owner;

	ReturnClickListener(FavoritesFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.scrollToTop(owner.listView);
	}
}
