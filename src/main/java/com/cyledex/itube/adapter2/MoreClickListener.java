/*
 * Click handler for a category row's more button; it opens the home popup with a
 * MoreActionCallback built from the row's position, section map, id and title.
 */
package com.cyledex.itube.adapter2;

import android.view.View;

import com.cyledex.itube.util.PopupHelper;

import java.util.Map;

class MoreClickListener implements View.OnClickListener {
    final CategoryAdapter owner;

    private final int position;
    private final Map categoryMap;
    private final String categoryId;
    private final String categoryTitle;

    MoreClickListener(CategoryAdapter adapter, int position, Map categoryMap, String categoryId, String categoryTitle) {
        this.owner = adapter;
        this.position = position;
        this.categoryMap = categoryMap;
        this.categoryId = categoryId;
        this.categoryTitle = categoryTitle;
    }

    @Override
    public void onClick(View v) {
        // Rows at or above insertPosition count as top, so with the default of 2, rows 0, 1 and 2
        // do. The value is read at click time.
        boolean isTop = this.position <= this.owner.insertPosition;
        PopupHelper.showHomePopup(this.owner.context, isTop, v, new MoreActionCallback(this, this.categoryMap, this.categoryId, this.position, this.categoryTitle));
    }
}
