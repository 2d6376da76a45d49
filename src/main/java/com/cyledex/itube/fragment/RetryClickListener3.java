/*
 * Makes the load-failed text on the editable playlist screen retry, through reload.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class RetryClickListener3 implements OnClickListener {
	final EditablePlaylistFragment fragment;

	RetryClickListener3(EditablePlaylistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.reload();
	}
}
