/*
 * Runnable that animates the wrapper's player view from a start rectangle to an end rectangle
 * using scale and translation only, without changing its layout. It uses a pivot at the top-left
 * corner, so scaling keeps that corner fixed and the translation moves it from the start origin to
 * the end origin. For example, a start of 320x180 at (0,0) and an end of 640x360 at (100,50) give
 * a scale of 2 and a translation of (100,50) over 300 ms.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.animation.Animator;

class ScaleAnimationTask implements Runnable {
	private final Animator.AnimatorListener	listener;

	private final float endWidth;
	private final float startWidth;
	private final float endHeight;
	private final float startHeight;
	private final float endX;
	private final float startX;
	private final float endY;
	private final float startY;
	final YoutubePlayerWrapper owner;

	ScaleAnimationTask( YoutubePlayerWrapper owner,float endWidth,float startWidth,float endHeight,
			float startHeight,float endX,float startX,float endY,float startY,
			Animator.AnimatorListener listener ){
		this.owner = owner;
		this.endWidth = endWidth;
		this.startWidth = startWidth;
		this.endHeight = endHeight;
		this.startHeight = startHeight;
		this.endX = endX;
		this.startX = startX;
		this.endY = endY;
		this.startY = startY;
		this.listener = listener;
	}

	@Override
	public void run(){
		owner.playerView.setPivotX(0);
		owner.playerView.setPivotY(0);
		// The caller's listener is handed over inside a ScaleAnimationListener together with this
		// task.
		owner.playerView.animate().scaleX(endWidth / startWidth).scaleY(endHeight / startHeight)
				.translationX(endX - startX).translationY(endY - startY)
				.setListener(new ScaleAnimationListener(this, listener)).setDuration(300);
	} // run()
}
