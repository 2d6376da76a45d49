package com.cyledex.mediaplayer.mediaplayerrefactor.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cyledex.mediaplayer.mediaplayerrefactor.view.BrightnessOverlay;
import com.cyledex.mediaplayer.mediaplayerrefactor.view.VolumeOverlay;

/**
 * Touch handler of the player surface. MODE_ZOOM_AND_MOVE: one finger drags, two fingers zoom.
 * MODE_CTRL_SBP: a vertical drag on the left half sets the brightness, on the right half the volume
 * (each with its overlay), a horizontal drag seeks. A touch that does not move is a tap in every mode.
 */
public class PlayerTouchHandler implements View.OnTouchListener {

    public enum ControlMode {
        NOTHING, MODE_ZOOM_AND_MOVE, MODE_CTRL_SBP
    }

    public enum GestureState {
        STATE_GESTURE_START, STATE_GESTURE_ING, STATE_GESTURE_END
    }

    public interface TouchListener {
        /** Two-finger zoom: the finger distance now and at the previous call. */
        void onMove(View view, float span, float previousSpan);

        /** One-finger drag: x and y are the raw pointer position at the previous call. */
        void onDrag(View view, MotionEvent event, float x, float y);

        void onTap(View view, MotionEvent event);

        void onLeftVerticalGesture(View view, MotionEvent event, float downX, float downY, GestureState state);

        void onRightVerticalGesture(View view, MotionEvent event, float downX, float downY, GestureState state);

        void onHorizontalGesture(View view, MotionEvent event, float downX, float downY, GestureState state);
    }

    private static final int NONE = 0, DRAG = 1, ZOOM = 2, LEFT = 3, RIGHT = 4, HORIZONTAL = 5, MOVED = 6;

    private final Context context;
    private final int touchSlop;
    private TouchListener listener;
    private ControlMode controlMode = ControlMode.NOTHING;
    private BrightnessOverlay brightnessOverlay;
    private VolumeOverlay volumeOverlay;
    private int gesture = NONE;
    private float downX, downY, lastX, lastY, span;

    public PlayerTouchHandler(Context context) {
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTouchListener(TouchListener listener) {
        this.listener = listener;
    }

    public void setControlMode(ControlMode controlMode) {
        reset();
        this.controlMode = controlMode;
    }

    /**
     * Drops the gesture in progress without telling the listener.
     */
    public void reset() {
        if (brightnessOverlay != null) brightnessOverlay.hide();
        if (volumeOverlay != null) volumeOverlay.hide();
        gesture = NONE;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (listener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastX = event.getRawX();
                lastY = event.getRawY();
                gesture = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (controlMode == ControlMode.MODE_ZOOM_AND_MOVE) {
                    span = span(event);
                    gesture = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (gesture == NONE && Math.hypot(dx, dy) > touchSlop) {
                    start(v, event, dx, dy);
                }
                if (gesture == ZOOM && event.getPointerCount() > 1) {
                    float newSpan = span(event);
                    listener.onMove(v, newSpan, span);
                    span = newSpan;
                } else if (gesture == DRAG) {
                    listener.onDrag(v, event, lastX, lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (gesture == LEFT) {
                    brightnessOverlay.adjustBrightness(-dy);
                    listener.onLeftVerticalGesture(v, event, downX, downY, GestureState.STATE_GESTURE_ING);
                } else if (gesture == RIGHT) {
                    volumeOverlay.adjustVolume(-dy);
                    listener.onRightVerticalGesture(v, event, downX, downY, GestureState.STATE_GESTURE_ING);
                } else if (gesture == HORIZONTAL) {
                    listener.onHorizontalGesture(v, event, downX, downY, GestureState.STATE_GESTURE_ING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (gesture == NONE && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    listener.onTap(v, event);
                } else if (gesture == LEFT) {
                    brightnessOverlay.hide();
                    listener.onLeftVerticalGesture(v, event, downX, downY, GestureState.STATE_GESTURE_END);
                } else if (gesture == RIGHT) {
                    volumeOverlay.hide();
                    listener.onRightVerticalGesture(v, event, downX, downY, GestureState.STATE_GESTURE_END);
                } else if (gesture == HORIZONTAL) {
                    listener.onHorizontalGesture(v, event, downX, downY, GestureState.STATE_GESTURE_END);
                }
                gesture = NONE;
                break;
        }
        return true;
    }

    private void start(View v, MotionEvent event, float dx, float dy) {
        gesture = MOVED;
        if (controlMode == ControlMode.MODE_ZOOM_AND_MOVE) {
            gesture = DRAG;
        } else if (controlMode == ControlMode.MODE_CTRL_SBP) {
            if (Math.abs(dx) > Math.abs(dy)) {
                gesture = HORIZONTAL;
                listener.onHorizontalGesture(v, event, downX, downY, GestureState.STATE_GESTURE_START);
            } else if (downX < v.getWidth() / 2) {
                gesture = LEFT;
                if (brightnessOverlay == null) brightnessOverlay = new BrightnessOverlay(context);
                brightnessOverlay.show(v.getHeight());
                listener.onLeftVerticalGesture(v, event, downX, downY, GestureState.STATE_GESTURE_START);
            } else {
                gesture = RIGHT;
                if (volumeOverlay == null) volumeOverlay = new VolumeOverlay(context);
                volumeOverlay.show(v.getHeight());
                listener.onRightVerticalGesture(v, event, downX, downY, GestureState.STATE_GESTURE_START);
            }
        }
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
