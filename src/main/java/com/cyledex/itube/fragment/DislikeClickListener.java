/*
 * Forwards a tap on the dislike control to the detail fragment's rateDislike.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class DislikeClickListener implements View.OnClickListener
{
	final VideoDetailFragment owner;
	
	DislikeClickListener(VideoDetailFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.rateDislike();
	}
}
