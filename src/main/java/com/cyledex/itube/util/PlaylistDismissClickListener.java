/*
 * Click handler for a popup entry: it closes the popup, then hands the Playlist captured at
 * construction to the PlaylistActionCallback's onDeletePlaylist. Each instance is therefore bound
 * to one playlist.
 */
package com.cyledex.itube.util;

import android.view.View;
import android.widget.PopupWindow;

import com.google.api.services.youtube.model.Playlist;

class PlaylistDismissClickListener implements View.OnClickListener {

	private final PopupWindow popupWindow;
	private final PopupHelper.PlaylistActionCallback callback;
	private final Playlist playlist;

	PlaylistDismissClickListener(PopupWindow popupWindow,
			PopupHelper.PlaylistActionCallback callback, Playlist playlist) {
		this.popupWindow = popupWindow;
		this.callback = callback;
		this.playlist = playlist;
	}

	@Override
	public void onClick(View v) {
		// The popup closes before the callback runs, so a confirmation shown by the callback is
		// not hidden behind it.
		popupWindow.dismiss();
		callback.onDeletePlaylist(playlist);
	}

}
