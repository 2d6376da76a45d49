/*
 * Resets the comment list's stack-from-bottom flag: when it is off it is switched on first, and in
 * every case it ends switched off.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class StackFromBottomClickListener implements View.OnClickListener
{
	final VideoDetailFragment owner;
	
	StackFromBottomClickListener(VideoDetailFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		if (!owner.commentList.isStackFromBottom()) 
			owner.commentList.setStackFromBottom(true);
		owner.commentList.setStackFromBottom(false);
	}
}
