package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.BaseActivity;
import com.google.api.services.youtube.model.Video;

/**
 * Plays the related video whose row was tapped.
 */
class VideoItemClickListener5 implements AdapterView.OnItemClickListener
{
	final VideoDetailFragment owner;
	
	VideoItemClickListener5(VideoDetailFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Taps on an empty or not-yet-loaded related list are ignored, so get never sees a missing
		// list.
		if((owner.relatedVideos == null) || (owner.relatedVideos.size() == 0))
			return;		
		// Uses the row id, not the position, as the index into relatedVideos; the two differ if
		// the list has header rows.
		Video video = owner.relatedVideos.get((int) id);
		((BaseActivity) owner.getActivity()).playVideo(video);
	}
}
