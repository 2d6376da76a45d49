/*
 * Copies a category row's check box state into its Category on each click; the adapter builds a
 * new listener per bind, so it writes to the category that row now shows.
 */
package com.cyledex.itube.adapter;

import android.view.View;

import com.cyledex.itube.fragment.VideoCategoryFragment;

class CategoryCheckClickListener implements View.OnClickListener {
    final CategoryManageAdapter owner;
    private final VideoCategoryFragment.Category category;
    private final CategoryManageAdapter.ViewHolder holder;

    CategoryCheckClickListener(CategoryManageAdapter owner, VideoCategoryFragment.Category category, CategoryManageAdapter.ViewHolder holder) {
        this.owner = owner;
        this.category = category;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // CheckBox toggles itself before click listeners run, so isChecked already holds the new
        // state.
        category.setSelected(holder.checkBox.isChecked());
    }
}
