/*
 * Close button of the category screen; it saves the category sort order, then pops the activity's
 * support fragment back stack.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class CategoryCloseClickListener implements View.OnClickListener {
	final VideoCategoryFragment owner;

	CategoryCloseClickListener(VideoCategoryFragment owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		// Saving comes first, while the fragment is still on the back stack.
		this.owner.saveSortOrder();
		this.owner.getActivity().getSupportFragmentManager().popBackStack();
	}
}
