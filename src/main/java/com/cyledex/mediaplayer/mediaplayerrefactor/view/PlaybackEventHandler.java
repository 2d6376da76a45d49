/*
 * Applies the YouTube player's playback events to a SmallPlayerView. It updates the owner's
 * playbackState and initState and switches the default and custom controls on or off. Whenever the
 * player starts playing or finishes buffering while the owner is not marked running, it pauses the
 * player again.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import com.google.android.youtube.player.YouTubePlayer;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.SmallPlayerView.InitState;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.SmallPlayerView.PlaybackState;

class PlaybackEventHandler implements YouTubePlayer.PlaybackEventListener {
	final SmallPlayerView owner;

	PlaybackEventHandler( SmallPlayerView owner ){
		this.owner = owner;
	}

	public void onBuffering( boolean buffering ){
		// keepChildVisible follows the buffering flag, so the controls shown during buffering stay
		// up until buffering ends.
		owner.keepChildVisible = buffering;
		if(buffering){
			owner.showDefaultControls();
		}else{
			owner.hideDefaultControls();
			if(!owner.running){
				owner.player.pause();
			}
		}
	} // onBuffering()

	/**
	 * A pause shows the custom controls so the user can resume playback.
	 */
	public void onPaused(){
		owner.playbackState = PlaybackState.STATE_PAUSE;
		owner.getLogger().debug("onPaused");
		owner.setControlsVisible(true);
	}

	public void onPlaying(){
		owner.playbackState = PlaybackState.STATE_PLAYING;
		owner.initState = InitState.STATE_RUNNING;
		// Playback that starts while the owner is not running, for example after a load that was
		// already queued, is stopped at once.
		if(!owner.running){
			owner.player.pause();
		}
		owner.setControlsVisible(false);
		owner.hideDefaultControls();
		owner.getLogger().debug("onPlaying");
	} // onPlaying()

	public void onSeekTo( int newPositionMillis ){
		owner.getLogger().debug("onSeekTo");
	}

	public void onStopped(){
		owner.getLogger().debug("onStopped");
	}
} // class PlaybackEventHandler
