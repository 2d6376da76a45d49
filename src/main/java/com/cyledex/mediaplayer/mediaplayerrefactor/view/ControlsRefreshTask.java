/*
 * Runnable whose only job is to hide the owning SmallPlayerView's default controls when it runs.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

class ControlsRefreshTask implements Runnable {
	final SmallPlayerView owner;

	ControlsRefreshTask( SmallPlayerView owner ){
		this.owner = owner;
	}

	@Override
	public void run(){
		owner.hideDefaultControls();
	}
}
