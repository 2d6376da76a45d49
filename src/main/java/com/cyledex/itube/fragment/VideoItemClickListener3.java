/*
 * Plays a tapped row's video through the hosting MainActivity, taking it from the fragment's
 * visible video list.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.MainActivity;
import com.google.api.services.youtube.model.Video;

class VideoItemClickListener3 implements android.widget.AdapterView.OnItemClickListener {
final YoutubeFragment fragment;
	
	VideoItemClickListener3(YoutubeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long listViewId) {

		// Taps are ignored while the list is empty, for example before the first page arrives.
		if (fragment.videos == null
				|| fragment.videos.size() == 0) {
			return;
		}
		// The video is looked up by the row id the adapter reports, narrowed to int, not by
		// position.
		Video video = fragment.videos.get((int) listViewId);
		((MainActivity) fragment.getActivity()).playVideo(video);
	}
}
