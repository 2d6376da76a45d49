/*
 * Retry click handler that asks the history fragment to refresh its content.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class RetryClickListener6 implements View.OnClickListener {
	final HistoryFragment fragment;


	RetryClickListener6(HistoryFragment fragment) {
		this.fragment = fragment;
		return;
	}

	@Override
	public void onClick(View v) {
		this.fragment.refresh();
		return;
	}
}
