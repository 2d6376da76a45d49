/*
 * Back button of the category screen; it pops the activity's support fragment back stack without
 * saving the sort order.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class CategoryBackClickListener implements View.OnClickListener {
	final VideoCategoryFragment owner;

	CategoryBackClickListener(VideoCategoryFragment owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		this.owner.getActivity().getSupportFragmentManager().popBackStack();
	}
}
