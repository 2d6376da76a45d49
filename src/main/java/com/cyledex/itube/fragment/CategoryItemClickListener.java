/*
 * Opens the detail view for a tapped category, finding it by row position in the owner's
 * categories list and passing its id and title.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final VideoCategoryFragment owner;

	CategoryItemClickListener(VideoCategoryFragment owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This uses position, not the row id, so positions must line up with the order of the
		// categories list.
		VideoCategoryFragment.Category category = (VideoCategoryFragment.Category)this.owner.categories.get(position);
		this.owner.openCategoryDetail(category.getId(), category.getTitle());
	}
}
