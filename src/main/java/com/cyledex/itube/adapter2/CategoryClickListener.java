/*
 * Click handler for a category's title bar; it passes the category id and title captured at bind
 * time to CategoryAdapter.openCategoryDetail.
 */
package com.cyledex.itube.adapter2;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
    private final String categoryId;
    private final String categoryTitle;

    final CategoryAdapter owner;

    CategoryClickListener(CategoryAdapter owner, String categoryId, String categoryTitle) {
        this.owner = owner;
        this.categoryId = categoryId;
        this.categoryTitle = categoryTitle;
    }

    @Override
    public void onClick(View v) {
        this.owner.openCategoryDetail(this.categoryId, this.categoryTitle);
    }
}
