/*
 * Keeps the pager section's video name, indicator and shared virtual index in step with the
 * selected page, and queues the next auto-scroll step when scrolling settles.
 */
package com.cyledex.itube.adapter;

import android.support.v4.view.ViewPager;

import com.google.api.services.youtube.model.Video;

import java.util.List;

class PagerPageListener implements ViewPager.OnPageChangeListener{
	
	final CategoryAdapter adapter;
	private final List items;
	
	PagerPageListener(CategoryAdapter adapter, List videos) {
		this.adapter =adapter;
		this.items = videos;
	}
	

	@Override
	public void onPageSelected(int position) {
		// Maps a virtual page to a video; page 40007 with 5 videos shows video 2.
		int index = position % items.size();
		Video video = (Video) items.get(index);
		adapter.pagerHolder.videoNameView.setText(video.getSnippet().getTitle());
		adapter.pagerHolder.pageIndicator.setSelected(index);
		adapter.pagerPosition = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// resume auto-scroll after 4 seconds once the pager is idle
		if (state == ViewPager.SCROLL_STATE_IDLE
				&& !adapter.scrollHandler.hasMessages(
						100)) {
			// This repost keeps auto-scroll going after each animated step, and the hasMessages
			// check prevents a duplicate pending step.
			adapter.scrollHandler.sendEmptyMessageDelayed(
					100,
					4000L);
		}
	}

}
