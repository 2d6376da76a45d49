/*
 * Back button of the uploads screen: it closes the fragment's edit dialog first, then pops the
 * fragment back stack.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	final UploadsFragment owner;

	BackClickListener2(UploadsFragment owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		this.owner.dismissEditDialog();
		this.owner.getFragmentManager().popBackStack();
	}
}
