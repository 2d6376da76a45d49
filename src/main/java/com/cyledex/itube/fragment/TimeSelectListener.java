/*
 * Stores the picked time tab in YoutubeFragment.timeIndex before calling showTab, so any fetch
 * that showTab starts already uses the new tab.
 */
package com.cyledex.itube.fragment;

import com.zenvatix.widget.SelectedBar;

class TimeSelectListener implements SelectedBar.OnItemChangedListener {
	final YoutubeFragment fragment;

	TimeSelectListener(YoutubeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemChanged(int index) {
		fragment.timeIndex = index;
		fragment.showTab(index);
	}
}
