/*
 * Opens the category detail screen when the pager section's title bar is tapped, passing the title
 * and a null category id.
 */
package com.cyledex.itube.adapter;

import android.view.View;

class SectionTitleListener implements View.OnClickListener{
	
	final CategoryAdapter adapter;
	private final String categoryTitle;
	
	SectionTitleListener(CategoryAdapter adapter, String categoryTitle) {
		this.adapter =adapter;
		this.categoryTitle = categoryTitle;
	}

	@Override
	public void onClick(View v) {
		adapter.openCategoryDetail(null,categoryTitle);
	}

}
