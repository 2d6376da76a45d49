package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.cyledex.res.AppResources;

/**
 * Base of the full-screen overlays (settings, sleep timer, bottom controls): a window over the
 * activity, like FullScreenPlayList, whose content is built by initViews() on the first show and
 * slides in from the given side. A touch outside the content closes it.
 */
public abstract class PopupView extends FrameLayout {

    public enum PopupSide {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private static final int[] GRAVITIES = {Gravity.LEFT, Gravity.TOP, Gravity.RIGHT, Gravity.BOTTOM};
    private static final int[][] ANIMATIONS = {
            {AppResources.AnimRes.npyplayer_push_left_in, AppResources.AnimRes.npyplayer_push_left_out},
            {AppResources.AnimRes.npyplayer_push_top_in, AppResources.AnimRes.npyplayer_push_top_out},
            {AppResources.AnimRes.npyplayer_push_right_in, AppResources.AnimRes.npyplayer_push_right_out},
            {AppResources.AnimRes.npyplayer_push_bottom_in, AppResources.AnimRes.npyplayer_push_bottom_out}};

    protected View contentView;
    private WindowManager windowManager;
    private PopupSide side = PopupSide.RIGHT;
    private boolean showing;
    private boolean attached;

    public PopupView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Inflates contentView and adds it to this view.
     */
    protected abstract void initViews();

    public void show(PopupSide side) {
        if (contentView == null) {
            initViews();
        }
        this.side = side;
        ((FrameLayout.LayoutParams) contentView.getLayoutParams()).gravity = GRAVITIES[side.ordinal()];
        contentView.requestLayout();
        contentView.setAnimation(AnimationUtils.loadAnimation(getContext(), ANIMATIONS[side.ordinal()][0]));
        contentView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        showing = true;
        if (!attached) {
            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
            windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            windowParams.format = PixelFormat.TRANSPARENT;
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            windowManager.addView(this, windowParams);
            attached = true;
        }
    }

    public void hide() {
        if (showing) {
            showing = false;
            contentView.setAnimation(AnimationUtils.loadAnimation(getContext(), ANIMATIONS[side.ordinal()][1]));
            contentView.setVisibility(GONE);
            setVisibility(GONE);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Takes the window away; safe to call when it was never shown.
     */
    public void remove() {
        if (attached) {
            hide();
            windowManager.removeView(this);
            attached = false;
        }
    }

    public void onDetach() {
        remove();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hide();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
