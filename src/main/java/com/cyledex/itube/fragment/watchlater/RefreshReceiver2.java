/*
 * On a refresh broadcast, empties the playlist fragment's list and restarts loading with a new
 * PlaylistManager and handler.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyledex.itube.state.AppState;
import com.cyledex.itube.youtube.PlaylistManager;

class RefreshReceiver2 extends BroadcastReceiver {
	final PlaylistManagerFragment playlistFragment;

	RefreshReceiver2(PlaylistManagerFragment playlistFragment) {
		this.playlistFragment = playlistFragment;
		return;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// The list is emptied for any received action, before the action is checked.
		playlistFragment.playlists.clear();
		if (PlaylistManagerFragment.REFRESH_ACTION.equals(action)) {
			AppState.SearchFilters.language = "";
			// The new manager and handler replace the fragment's ones; rows reappear when the
			// handler appends the loaded page.
			this.playlistFragment.playlistService = new PlaylistManager(this.playlistFragment.new PlaylistHandler());
			this.playlistFragment.playlistService.loadPlaylists(this.playlistFragment.accessToken);
		}
		return;
	}
}
