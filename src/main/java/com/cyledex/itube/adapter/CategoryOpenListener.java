/*
 * When a grid section's title is clicked, forwards that section's captured id and title to
 * CategoryAdapter.openCategoryDetail to open the category detail screen.
 */
package com.cyledex.itube.adapter;

import android.view.View;

class CategoryOpenListener implements View.OnClickListener{
	
	final CategoryAdapter adapter;
	private final String categoryId;
	private final String categoryTitle;

	CategoryOpenListener(CategoryAdapter adapter, String categoryId,
			String categoryTitle) {
		this.adapter =adapter;
		this.categoryId = categoryId;
		this.categoryTitle = categoryTitle;
	}

	@Override
	public void onClick(View v) {
		adapter.openCategoryDetail(categoryId, categoryTitle);
	}
}
