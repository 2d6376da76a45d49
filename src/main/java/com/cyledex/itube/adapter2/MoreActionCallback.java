/*
 * Handles the three choices of the popup opened from a category row's more button: move the
 * category to the top, drop it, or open more of it. The first two change the adapter's shared
 * sections list and mirror the change into the comma-separated order saved under category_sort in
 * the preference service. They then call notifyDataSetChanged so the list rebinds. If no order has
 * been saved yet, only the in-memory list changes. The third choice opens either the category
 * detail screen or the subscriptions screen.
 */
package com.cyledex.itube.adapter2;

import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.util.PopupHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MoreActionCallback implements PopupHelper.HomePopupCallback {
    final MoreClickListener moreListener;

    /**
     * The same map object that sections holds, so remove(categoryMap) finds it.
     */
    private final Map categoryMap;
    private final String categoryId;
    /**
     * Row index when the row was bound.
     */
    private final int position;
    private final String categoryTitle;

    MoreActionCallback(MoreClickListener moreListener, Map categoryMap, String categoryId, int position, String categoryTitle) {
        this.moreListener = moreListener;
        this.categoryMap = categoryMap;
        this.categoryId = categoryId;
        this.position = position;
        this.categoryTitle = categoryTitle;
    }

    @Override
    public void onTopClicked() {
        // Removing first keeps the entry from appearing twice; the add index then counts positions
        // without it.
        this.moreListener.owner.sections.remove(categoryMap);
        this.moreListener.owner.sections.add(moreListener.owner.insertPosition, categoryMap);

        PreferenceStore dataStore = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
        // A null default means no order has been saved.
        String categoryOrderString = dataStore.getStringOrDefault("category_sort", null);

        if (categoryOrderString != null) {
            // rebuild the saved order with this category placed at index 2
            String[] categories = categoryOrderString.split(",");
            // Move the id to the end first so the loop below sees it exactly once, after index 1.
            List<String> reordered = new ArrayList<String>();
            for (String category : categories) {
                if (!category.equals(categoryId)) {
                    reordered.add(category);
                }
            }
            reordered.add(categoryId);
            categories = reordered.toArray(new String[0]);
            int targetIndex = -1;
            StringBuffer orderBuffer = new StringBuffer();
            // Worked example with a saved order of a,b,c,d,e and id d: reordered becomes
            // a,b,c,e,d. Indexes 0 and 1 copy a and b, index 2 writes d, index 3 writes the entry
            // one place back (c), and index 4 writes e, giving a,b,d,c,e. Because the id now sits
            // last, targetIndex stays -1 until the final index.
            for (int i = 0; i < categories.length; i++) {
                if (categories[i].equals(categoryId)) {
                    targetIndex = i;
                }
                if (i < 2) {
                    orderBuffer.append(categories[i]).append(",");
                } else if (i == 2) {
                    orderBuffer.append(categoryId).append(",");
                } else {
                    if (targetIndex != -1 && i > targetIndex) {
                        orderBuffer.append(categories[i]);
                        // No comma after the final entry.
                        if (i < categories.length - 1) {
                            orderBuffer.append(",");
                        }
                    } else {
                        orderBuffer.append(categories[i - 1]);
                        if (i < categories.length - 1) {
                            orderBuffer.append(",");
                        }
                    }
                }
            }
            dataStore.putString("category_sort", orderBuffer.toString());
        }
        this.moreListener.owner.notifyDataSetChanged();
    }

    @Override
    public void onNotInterested() {
        // Removes by the bound position, whereas onTopClicked removes by the map itself.
        this.moreListener.owner.sections.remove(position);
        PreferenceStore dataStore = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
        String categoryOrderString = dataStore.getStringOrDefault("category_sort", null);
        if (categoryOrderString != null) {
            String[] categories = categoryOrderString.split(",");
            StringBuffer orderBuffer = new StringBuffer();
            // Example: a,b,c without b gives a, then c, so the result is a,c.
            for (int i = 0; i < categories.length; i++) {
                if (!categories[i].equals(categoryId)) {
                    orderBuffer.append(categories[i]);
                    if (i < categories.length - 1) {
                        orderBuffer.append(",");
                    }
                }
            }
            dataStore.putString("category_sort", orderBuffer.toString());
        }
        this.moreListener.owner.notifyDataSetChanged();
    }

    @Override
    public void onMoreClicked() {
        // The subscriptions screen opens only for row 1 while insertPosition is 2; every other
        // case opens the category detail.
        if (this.moreListener.owner.insertPosition != 2 || position != 1) {
            this.moreListener.owner.openCategoryDetail(categoryId, categoryTitle);
        } else {
            this.moreListener.owner.openSubscriptions();
        }
    }
}
