/*
 * Handles a popup's three actions for one category row: moving it to the top of the visible block,
 * dropping it, or opening more of it. The first two edit host.adapter.categories and the
 * comma-separated "category_sort" string in the preference service, then refresh the adapter. The
 * saved string is rewritten only when one already exists.
 */
package com.cyledex.itube.adapter;

import com.cyledex.core.WallManager;
import com.cyledex.itube.util.PopupHelper;
import com.cyledex.service.PreferenceStore;

import java.util.Arrays;
import java.util.Map;

class CategoryOrderListener implements PopupHelper.HomePopupCallback {
    final CategoryMoreListener host;
    private final Map item;
    private final String categoryName;
    private final String categoryType;
    /**
     * Index of the row in host.adapter.categories; onNotInterested removes by this index and
     * onMoreClicked tests it.
     */
    private final int position;

    CategoryOrderListener(CategoryMoreListener host, Map item, String categoryName, int position, String categoryType) {
        this.host = host;
        this.item = item;
        this.categoryName = categoryName;
        this.position = position;
        this.categoryType = categoryType;
    }

    @Override
    public void onTopClicked() {
        // The list moves the map object to index visibleCount, while the saved string below places
        // the id at index 2.
        host.adapter.categories.remove(item);
        host.adapter.categories.add(host.adapter.visibleCount, item);
        PreferenceStore prefs =  (PreferenceStore)  WallManager.getInstance().getService("PREFERENCE_SERVICE");
        String sorts = prefs.getStringOrDefault("category_sort", null);
        if(sorts!=null){
            String[] orderids = sorts.split(",");
            StringBuffer sb = new StringBuffer();
            int movePosition = Arrays.asList(orderids).indexOf(categoryName);
            // Rebuilds the ids with categoryName at index 2 and the ids from index 2 up to its old
            // slot shifted right by one. For example, "a,b,c,d,e" with "d" gives "a,b,d,c,e": i=3
            // is not past movePosition 3, so it takes orderids[2]="c", and i=4 takes "e".
            for (int i=0;i<orderids.length;i++){
                if(orderids[i].equals(categoryName)){
                    movePosition = i;
                }
                if(i<2){
                    sb.append(orderids[i]).append(",");
                }  else if(i==2){
                    sb.append(categoryName).append(",");
                } else {
                    if(movePosition!=-1 && i>movePosition){
                        sb.append(orderids[i]);
                        if(i<orderids.length-1){
                            sb.append(",");
                        }
                    } else {
                        sb.append(orderids[i-1]);
                        if(i<orderids.length-1){
                            sb.append(",");
                        }
                    }
                }
            }
            // An id missing from the saved order is inserted, so the last saved id keeps a place.
            if(movePosition==-1 && orderids.length>2){
                sb.append(orderids.length>3 ? "," : "").append(orderids[orderids.length-1]);
            }
            // An id already among the first two leaves the saved order as it is.
            if(movePosition==-1 || movePosition>=2){
                prefs.putString("category_sort",sb.toString());
            }
        }

        host.adapter.notifyDataSetChanged();
    }

    @Override
    public void onNotInterested() {
        // Removes by index, not by the map, so position must still match the row's place in the
        // list.
        host.adapter.categories.remove(position);
        PreferenceStore prefs =  (PreferenceStore)  WallManager.getInstance().getService("PREFERENCE_SERVICE");
        String sorts = prefs.getStringOrDefault("category_sort", null);
        if(sorts!=null){
            String[] orderids = sorts.split(",");
            StringBuffer sb = new StringBuffer();
            // Copies every id except categoryName, so "a,b,c" without "b" becomes "a,c".
            for (int i=0;i<orderids.length;i++){
                if(!orderids[i].equals(categoryName)){
                    sb.append(orderids[i]);
                    if(i<orderids.length-1){
                        sb.append(",");
                    }
                }
            }
            prefs.putString("category_sort",sb.toString());
        }

        host.adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreClicked() {
        // With only two visible rows, row 1 opens subscriptions instead of a category detail.
        if(host.adapter.visibleCount==2 && position==1){
            host.adapter.openSubscriptions();
        } else {
            host.adapter.openCategoryDetail(categoryName, categoryType);
        }

    }
}
