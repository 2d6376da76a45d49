/*
 * Shows an inflated tip layout as its own system-alert overlay window that removes itself on the
 * first down event it receives. The window parameters are built once in the constructor and reused
 * by every attach(). detach() removes the window only while attached, and onTouchEvent calls it on
 * ACTION_DOWN. The attached flag is the only record of whether the view is in the window manager.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.cyledex.res.AppResources;

public class TipView extends FrameLayout {
	private View tipView;

	private WindowManager.LayoutParams windowParams;
	private WindowManager windowManager;
	private boolean attached;


	public TipView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		windowParams = new WindowManager.LayoutParams();
		windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		windowParams.format = PixelFormat.TRANSPARENT;
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

		tipView = inflater.inflate(AppResources.LayoutRes.npyplayer_view_tip, this, false);

		addView(tipView);
	}




	public void detach() {
		if(attached) {
			windowManager.removeView(this);
			attached = false;
		}
	}
	/**
	 * Has no attached check, so the view must not already be in the window manager, which
	 * isAttached() reports.
	 */
	public void attach(){
		windowManager.addView(this, windowParams);

		attached = true;
	}
	public boolean isAttached() {
		return attached;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN){
			detach();
			result = true;
		} else{
			result = super.onTouchEvent(event);
		}
		return result;
	}
}
