/*
 * When an indicator dot is tapped, moves the category pager to that video by shifting the shared
 * virtual page index.
 */
package com.cyledex.itube.adapter;

import com.zenvatix.widget.PageIndicator;

import java.util.List;

class IndicatorClickListener implements PageIndicator.OnIndicatorItemClickListener{
	
	final CategoryAdapter adapter;
	private final List items;
	
	IndicatorClickListener(CategoryAdapter adapter, List videos) {
		this.adapter =adapter;
		this.items =videos;
	}
	

	@Override
	public void onItemClick(int index) {
		// Shifts by the gap between the tapped index and the current video index, staying in the
		// same cycle. For example, pagerPosition 40003 with 5 videos gives cur 3, and tapping 1
		// moves to 40001.
		int cur = adapter.pagerPosition % items.size();
		if (index != cur) {
			if (index > cur) {
				adapter.pagerPosition += (index - cur);
			} else if (index < cur) {
				adapter.pagerPosition -= (cur - index);
			}
			adapter.pagerHolder.viewPager
					.setCurrentItem(adapter.pagerPosition);
		}
	}

}
