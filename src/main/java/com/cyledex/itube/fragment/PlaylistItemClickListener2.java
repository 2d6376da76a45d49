/*
 * Opens the tapped playlist in the search fragment, provided its playlist list is non-null and
 * non-empty.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.google.api.services.youtube.model.Playlist;

class PlaylistItemClickListener2 implements OnItemClickListener {
	final SearchFragment owner;

	PlaylistItemClickListener2(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (owner.playlists != null && owner.playlists.size() != 0) {
			// The adapter row id is used as the index, so ids must equal positions in
			// owner.playlists.
			Playlist item = owner.playlists.get((int) id);
			owner.openPlaylist(item);
		}
	}
}
