/*
 * Maps a row click in the channel's playlist list to ChannelDetailFragment.openPlaylist.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.google.api.services.youtube.model.Playlist;

/**
 * Opens the clicked playlist.
 */
class PlaylistItemClickListener3 implements AdapterView.OnItemClickListener {

    private final ChannelDetailFragment fragment;

    PlaylistItemClickListener3(ChannelDetailFragment channelDetailFragment) {
        fragment = channelDetailFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        // Ignores clicks while no playlists are loaded.
        if (fragment.playlists == null || fragment.playlists.size() == 0) {
            return;
        }
        // Uses the row id, not pos, as the index, so the adapter's ids must equal list indexes.
        fragment.openPlaylist(fragment.playlists.get((int) id));
    }
}
