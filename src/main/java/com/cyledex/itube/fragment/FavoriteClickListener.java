/*
 * Subscribes to or unsubscribes from the video's channel, choosing by whether the subscribe view
 * is currently selected.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener
{
	final VideoDetailFragment owner;
	
	FavoriteClickListener(VideoDetailFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		if (owner.subscribeView.isSelected())
			owner.host.unsubscribe(owner.channelId);
		else
			owner.host.subscribeChannel(owner.channelId);
	}
}
