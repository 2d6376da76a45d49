/*
 * Keeps the owner's next and previous buttons in step with the playlist: each index change makes
 * both buttons visible and enables each one only when the playlist manager allows that move.
 * Playback mode changes and the end of the playlist are ignored.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.view.View;

import com.cyledex.mediaplayer.mediaplayerrefactor.a.Playlist2;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PlayerController;

class ControlsVisibilityHandler implements PlayerController.PlayerListener {
	final SmallPlayerView owner;

	ControlsVisibilityHandler( SmallPlayerView owner ){
		this.owner = owner;
	}

	/**
	 * Both buttons stay visible at the ends of the playlist and are only disabled, so the layout
	 * does not shift when the first or last item is reached.
	 */
	public void onIndexChanged( int index ){
		owner.nextButton.setVisibility(View.VISIBLE);
		owner.previousButton.setVisibility(View.VISIBLE);
		if(owner.playListManager.canNext()){
			owner.nextButton.setEnabled(true);
		}else{
			owner.nextButton.setEnabled(false);
		}
		if(owner.playListManager.canSkipBack()){
			owner.previousButton.setEnabled(true);
		}else{
			owner.previousButton.setEnabled(false);
		}
	}

	public void onPlaybackModeChanged( Playlist2.PlaybackMode mode ){

	}

	public void onPlaylistEnded(){

	}
} // class ControlsVisibilityHandler
