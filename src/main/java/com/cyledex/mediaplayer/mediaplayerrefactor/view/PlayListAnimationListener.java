/*
 * Finishes FullScreenPlayList.hide(): attached only to slide-out animations, it waits for the
 * panel's animation to end before hiding the whole container.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

class PlayListAnimationListener implements Animation.AnimationListener {
	final FullScreenPlayList owner;

	PlayListAnimationListener(FullScreenPlayList owner){
		this.owner = owner;
	}
	@Override
	public void onAnimationStart(Animation animation) {
		Log.d("FullScreenPlayList ", "onAnimationStart");

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Log.d("FullScreenPlayList ", "onAnimationEnd");
		// Until this point isShowing() still reports true while the panel slides out.
		owner.visible = false;
		owner.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
