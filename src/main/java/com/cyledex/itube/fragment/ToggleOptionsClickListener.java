/*
 * Shows or hides the video description: a selected toggle view hides it, an unselected one shows
 * it, and the view's selected state is then flipped.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class ToggleOptionsClickListener implements View.OnClickListener
{
	final VideoDetailFragment owner;
	
	ToggleOptionsClickListener(VideoDetailFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		if (v.isSelected()) 
		{
			owner.descriptionView.setVisibility(View.GONE);
		} 
		else 
		{
			owner.descriptionView.setVisibility(View.VISIBLE);
		}
		v.setSelected(!v.isSelected());
	}
}
