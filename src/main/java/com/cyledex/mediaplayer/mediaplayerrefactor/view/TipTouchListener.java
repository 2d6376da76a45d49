/*
 * Hides the owner's delete tip on any touch and returns true, so the event never reaches the
 * container's onTouchEvent, which would hide the playlist once the tip is gone.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.view.MotionEvent;
import android.view.View;

class TipTouchListener implements View.OnTouchListener {
	final FullScreenPlayList owner;

	TipTouchListener(FullScreenPlayList owner){
		this.owner = owner;

	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		owner.tipView.setVisibility(View.GONE);

		return true;
	}
}
