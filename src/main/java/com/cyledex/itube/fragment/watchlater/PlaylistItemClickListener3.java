/*
 * Opens the playlist chosen in a channel detail grid, indexing the owner's playlists by the row id
 * rather than the position.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.google.api.services.youtube.model.Playlist;

/**
 * The listener for playlist selection.
 */
class PlaylistItemClickListener3 implements AdapterView.OnItemClickListener {
	PlaylistItemClickListener3(ChannelDetailFragmentTablet channelDetailFragment) {
		owner = channelDetailFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null or empty list is ignored, so the get below is never reached without data.
		if (owner.playlists == null || owner.playlists.size() == 0) {
			return;
		}
    	Playlist playlist = owner.playlists.get((int) id);
    	owner.openPlaylist(playlist);
    }

	final ChannelDetailFragmentTablet owner;
}
