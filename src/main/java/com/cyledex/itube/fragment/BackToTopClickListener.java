/*
 * Back-to-top button of the uploads screen, which scrolls the uploads list to its first row.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class BackToTopClickListener implements View.OnClickListener {
	final UploadsFragment owner;

	BackToTopClickListener(UploadsFragment owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		// UploadsScrollListener shows this button while scrolling upward and hides it at the top.
		this.owner.scrollToTop(owner.listView);
	}
}
