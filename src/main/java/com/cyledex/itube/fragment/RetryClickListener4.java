/*
 * Tapping the load-failed view on the uploads screen clears the list and fetches again.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class RetryClickListener4 implements View.OnClickListener {
	final UploadsFragment owner;

	RetryClickListener4(UploadsFragment owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		this.owner.reload();
	}
}
