/*
 * Restarts the YoutubeFragment's fetch from the first page through reload when the load-failed
 * text is tapped.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class RetryClickListener2 implements android.view.View.OnClickListener {
	final YoutubeFragment fragment;
	
	RetryClickListener2(YoutubeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.reload();
	}

}
