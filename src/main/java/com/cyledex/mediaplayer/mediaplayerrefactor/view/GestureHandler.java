/*
 * Routes touch gestures from PlayerTouchHandler to the owning SmallPlayerView: moves resize the
 * view to its aspect, drags and taps pass straight through, vertical gestures are ignored, and a
 * horizontal gesture drives a three-phase seek. The seek phases must arrive as start, in progress,
 * then end, so that beginSeek, adjustSeek and commitSeek all work on the same gesture.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.view.MotionEvent;
import android.view.View;

import com.cyledex.mediaplayer.mediaplayerrefactor.util.PlayerTouchHandler;

class GestureHandler implements PlayerTouchHandler.TouchListener {
	final SmallPlayerView owner;

	GestureHandler( SmallPlayerView owner ){
		this.owner = owner;
	}

	@Override
	public void onMove( View view,float x,float y ){

		owner.fitToAspect(x, y);
	}

	@Override
	public void onDrag( View view,MotionEvent event,float x,float y ){
		owner.onDrag(event, x, y);
	}

	@Override
	public void onTap( View view,MotionEvent event ){
		owner.notifyPlayerClicked();
	}

	@Override
	public void onLeftVerticalGesture( View view,MotionEvent event,float downX,float downY,
			PlayerTouchHandler.GestureState s ){
	}

	@Override
	public void onRightVerticalGesture( View view,MotionEvent event,float downX,float downY,
			PlayerTouchHandler.GestureState s ){

	} // onRightVerticalGesture()

	@Override
	public void onHorizontalGesture( View view,MotionEvent event,float downX,float downY,
			PlayerTouchHandler.GestureState state ){
		switch(state){
			case STATE_GESTURE_START:
				owner.beginSeek();
				break;
			case STATE_GESTURE_ING:
				// The cast truncates the pixel offset before it is scaled, so with a seekStep of
				// 100 a drag from 100 to 130.7 gives 30 * 100 = 3000. A drag to the left gives a
				// negative step, and every call measures from where the gesture began, not from
				// the previous event.
				int step = (int)(event.getX() - downX) * owner.seekStep;
				owner.adjustSeek(step);
				break;
			case STATE_GESTURE_END:
				owner.commitSeek();
				break;
		}
	} // onHorizontalGesture()
} // class GestureHandler
