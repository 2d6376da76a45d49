/*
 * Handles fullscreen changes reported by the YouTube player for a SmallPlayerView, but only while
 * the owner is running. A switch the owner did not request, made while the host activity is in
 * VIDEO_DETAIL_WITH_MINI_TV mode, is reverted. Any other change clears the request flag, is
 * forwarded to the owner's own listener, and sends a switch event on entering fullscreen.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import com.google.android.youtube.player.YouTubePlayer;
import com.cyledex.mediaplayer.mediaplayerrefactor.BaseYouTubePlayerActivity;
import com.cyledex.mediaplayer.mediaplayerrefactor.BaseYouTubePlayerActivity.PlayerMode;

class FullscreenListener implements YouTubePlayer.OnFullscreenListener {
	final SmallPlayerView owner;

	FullscreenListener( SmallPlayerView owner ){
		this.owner = owner;
	}

	public void onFullscreen( boolean fullscreen ){
		owner.getLogger().debug("Configuration  onFullscreen arg0:" + fullscreen);
		if(owner.running){
			// The owner's context must be a BaseYouTubePlayerActivity, or this cast throws.
			PlayerMode mode = ( (BaseYouTubePlayerActivity)owner.getContext() ).getMode();
			if(!owner.fullscreenRequested && mode.equals(PlayerMode.VIDEO_DETAIL_WITH_MINI_TV)){
				owner.player.setFullscreen(false);
			}else{
				// The flag is cleared here so that the next unrequested switch is handled by the
				// branch above again.
				owner.fullscreenRequested = false;
				if(owner.fullscreenListener != null){
					owner.fullscreenListener.onFullscreen(fullscreen);
				}
				if(fullscreen){
					owner.sendPlayerEvent(owner.getContext(),
							"player_event_type_switchfullscreen");
				}
			}
		}
	}
} // class FullscreenListener
