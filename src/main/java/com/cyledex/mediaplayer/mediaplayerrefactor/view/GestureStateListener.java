/*
 * Maps PlayerTouchHandler gestures onto the BottomController. Vertical gestures only hold off
 * auto-hiding, horizontal gestures drive seeking, and a tap toggles the controls; drag and move
 * callbacks are ignored.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.view.MotionEvent;
import android.view.View;

import com.cyledex.mediaplayer.mediaplayerrefactor.util.PlayerTouchHandler;

class GestureStateListener implements PlayerTouchHandler.TouchListener {

    final BottomController bottomController;

    GestureStateListener(BottomController bottomController) {
        this.bottomController = bottomController;
    }

    @Override
    public void onMove(View v, float downX, float downY) {
    }

    @Override
    public void onLeftVerticalGesture(View v, MotionEvent event, float downX, float downY,
            PlayerTouchHandler.GestureState state) {
        // Any pending message 1 is dropped at gesture start so the controls stay up while the
        // finger moves. The end posts it with no delay, so the controls hide as soon as the
        // gesture finishes; the right-side handler does the same.
        switch (state) {
        case STATE_GESTURE_START:
            bottomController.handler.removeMessages(1);
            break;
        case STATE_GESTURE_ING:
            break;
        case STATE_GESTURE_END:
            bottomController.handler.sendEmptyMessage(1);
            break;
        }
    }

    @Override
    public void onRightVerticalGesture(View v, MotionEvent event, float downX, float downY,
            PlayerTouchHandler.GestureState state) {
        switch (state) {
        case STATE_GESTURE_START:
            bottomController.handler.removeMessages(1);
            break;
        case STATE_GESTURE_ING:
            break;
        case STATE_GESTURE_END:
            bottomController.handler.sendEmptyMessage(1);
            break;
        }
    }

    @Override
    public void onDrag(View v, MotionEvent event, float downX, float downY) {
    }

    @Override
    public void onHorizontalGesture(View v, MotionEvent event, float downX, float downY,
            PlayerTouchHandler.GestureState state) {
        switch (state) {
        case STATE_GESTURE_START:
            // startSeek and finishSeek bracket a run of updateSeek calls.
            bottomController.startSeek();
            bottomController.handler.removeMessages(1);
            break;
        case STATE_GESTURE_ING:
            // The offset is horizontal travel from the down point, cut to whole pixels before
            // scaling: 120.7 px becomes 120 times seekFactor.
            bottomController.updateSeek((int)(event.getX() - downX)
                    * bottomController.seekFactor);
            break;
        case STATE_GESTURE_END:
            bottomController.finishSeek();
            bottomController.handler.sendEmptyMessage(1);
            break;
        }
    }

    @Override
    public void onTap(View v, MotionEvent event) {
        bottomController.toggleControls();
    }
}
