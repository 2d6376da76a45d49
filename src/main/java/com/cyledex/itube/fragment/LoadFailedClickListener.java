/*
 * Retries loading in the detail fragment through showLoading when the load-failed view is tapped.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class LoadFailedClickListener implements View.OnClickListener
{
	final VideoDetailFragment owner;
	
	LoadFailedClickListener(VideoDetailFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.showLoading();
	}
}
