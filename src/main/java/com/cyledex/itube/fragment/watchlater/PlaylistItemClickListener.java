/*
 * Item-click handler for the playlist results list that looks up the tapped playlist in the search
 * fragment's playlist list and asks the fragment to open it.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.google.api.services.youtube.model.Playlist;

class PlaylistItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    PlaylistItemClickListener(SearchFragment searchfragment)
    {
        fragment = searchfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if (fragment.playlists == null || fragment.playlists.size() == 0)
        {
            return;
        } else
        {
            // The row id, not the position, is the index into playlists; a null or empty list
            // already ended the click above without a lookup.
            Playlist playlist = fragment.playlists.get((int)l);
            fragment.openPlaylist(playlist);
            return;
        }
    }
}
