/*
 * Forwards a tap on the like control to the detail fragment's rateLike.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class LikeClickListener implements View.OnClickListener
{
	final VideoDetailFragment owner;
	
	LikeClickListener(VideoDetailFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.rateLike();
	}
}
