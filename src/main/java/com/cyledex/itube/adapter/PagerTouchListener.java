/*
 * Pauses category pager auto-scroll while a finger is down or moving, and queues the next step
 * again on release or cancel.
 */
package com.cyledex.itube.adapter;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener{
	
	final CategoryAdapter adapter;
	
	PagerTouchListener(CategoryAdapter adapter) {
		this.adapter =adapter;
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			adapter.stopAutoScroll();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// resume auto-scroll after 4 seconds
			adapter.scrollHandler.sendEmptyMessageDelayed(
					100,
					4000L);
			break;
		}

		// Returning false leaves the event to the ViewPager, so swiping still works.
		return false;
	}

}
