/*
 * Advances the category pager by one page, with animation, each time message 100 arrives on the
 * handler's looper. It never reposts itself; the next step is queued by the pager's idle-state
 * listener or the touch listener.
 */
package com.cyledex.itube.adapter;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler{
	
	final CategoryAdapter adapter;

	AutoScrollHandler(CategoryAdapter adapter) {
		this.adapter =adapter;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 100: // auto-scroll message
			// Does nothing until getView has built the pager section.
			if (adapter.pagerHolder != null) {
								adapter.pagerPosition = adapter.pagerPosition + 1;
								adapter.pagerHolder.viewPager.setCurrentItem(adapter.pagerPosition,
										true);
			}
			break;
		}
	}
}
