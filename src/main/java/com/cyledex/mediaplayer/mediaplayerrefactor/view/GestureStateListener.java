package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.view.MotionEvent;
import android.view.View;

import com.cyledex.mediaplayer.mediaplayerrefactor.util.PlayerMode;

/**
 * Maps player gestures to control visibility: a gesture start cancels the pending hide, and its
 * end hides the controls at once.
 */
class GestureStateListener implements PlayerMode.TouchListener {

    final BottomController bottomController;

    GestureStateListener(BottomController bottomController) {
        this.bottomController = bottomController;
    }

    @Override
    public void onDown(View v, float downX, float downY) {
    }

    @Override
    public void onLeftVerticalScroll(View v, MotionEvent event, float downX, float downY,
            PlayerMode.GestureState state) {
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
    public void onRightVerticalScroll(View v, MotionEvent event, float downX, float downY,
            PlayerMode.GestureState state) {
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
    public void onFling(View v, MotionEvent event, float downX, float downY) {
    }

    @Override
    public void onHorizontalScroll(View v, MotionEvent event, float downX, float downY,
            PlayerMode.GestureState state) {
        switch (state) {
        case STATE_GESTURE_START:
            bottomController.startSeek();
            bottomController.handler.removeMessages(1);
            break;
        case STATE_GESTURE_ING:
            // The cast applies to the pixel distance before scaling, so fractional pixels are
            // dropped first.
            bottomController.updateSeek((int)(event.getX() - downX)
                    * bottomController.seekFactor);
            break;
        case STATE_GESTURE_END:
            // The seek is finished before the controls are hidden.
            bottomController.finishSeek();
            bottomController.handler.sendEmptyMessage(1);
            break;
        }
    }

    @Override
    public void onSingleTap(View v, MotionEvent event) {
        bottomController.toggleControls();
    }
}
