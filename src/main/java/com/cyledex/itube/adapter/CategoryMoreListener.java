/*
 * Handles a grid section's more button. On click it opens the home popup anchored at the tapped
 * view and passes it a CategoryOrderListener built from the row's position, category map, id and
 * title.
 */
package com.cyledex.itube.adapter;

import android.view.View;

import com.cyledex.itube.util.PopupHelper;

import java.util.Map;

class CategoryMoreListener implements View.OnClickListener{
	
	final CategoryAdapter adapter;
	private final int position;
	private final Map categoryMap;
	private final String categoryId;
	private final String categoryTitle;
	
	CategoryMoreListener(CategoryAdapter adapter, int position,
			Map categoryMap, String categoryId, String categoryTitle) {
		this.adapter =adapter;
		this.position = position;
		this.categoryMap =categoryMap;
		this.categoryId = categoryId;
		this.categoryTitle = categoryTitle;
	}
	
	@Override
	public void onClick(View v) {
		// True when the row is at or before adapter.visibleCount; with visibleCount 2, row 2
		// passes true and row 3 passes false.
		boolean visibleMore = position <= adapter.visibleCount;
		PopupHelper.showHomePopup(adapter.context, visibleMore, v,
			new CategoryOrderListener(this,categoryMap, categoryId, position,categoryTitle));
	}

}
