/*
 * Opens the category detail screen from the pager section's more button, passing the section title
 * and a null category id.
 */
package com.cyledex.itube.adapter;

import android.view.View;

class MoreListener implements View.OnClickListener{
	
	final CategoryAdapter adapter;
	private final String categoryTitle;
	
	MoreListener(CategoryAdapter adapter, String categoryTitle) {
		this.adapter =adapter;
		this.categoryTitle =categoryTitle;
	}
	

	@Override
	public void onClick(View v) {
		adapter.openCategoryDetail(null, categoryTitle);
	}

}
