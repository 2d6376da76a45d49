/*
 * Plays the tapped video through the hosting MainActivity, provided the search fragment holds a
 * non-empty video list.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zenvatix.component.MainActivity;
import com.google.api.services.youtube.model.Video;

class VideoItemClickListener2 implements OnItemClickListener {
	final SearchFragment owner;

	VideoItemClickListener2(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (owner.videos != null && owner.videos.size() != 0) {
			// The row id serves as the index into owner.videos, and the cast below assumes the
			// fragment is hosted by MainActivity.
			Video item = owner.videos.get((int) id);
			((MainActivity) owner.getActivity()).playVideo(item);
		}
	}

}
