package com.cyledex.itube.fragment;

import android.view.View;

/**
 * Retry reloads from the first page.
 */
class RetryClickListener2 implements android.view.View.OnClickListener {
	final YoutubeFragment fragment;
	
	RetryClickListener2(YoutubeFragment fragment1) {
		super();
		this.fragment = fragment1;
	}

	@Override
	public void onClick(View view) {
		fragment.reload();
	}

}
