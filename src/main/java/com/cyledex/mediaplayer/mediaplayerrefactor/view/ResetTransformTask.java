/*
 * Runnable that returns the wrapper's player view to zero translation and unit scale, undoing any
 * transform left by a scale animation.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

class ResetTransformTask implements Runnable {
	final YoutubePlayerWrapper owner;

	ResetTransformTask( YoutubePlayerWrapper owner ){
		this.owner = owner;
	}

	@Override
	public void run(){
		owner.playerView.setTranslationX(0);
		owner.playerView.setTranslationY(0);
		owner.playerView.setScaleX(1);
		owner.playerView.setScaleY(1);
	}
}
