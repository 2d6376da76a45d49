/*
 * Turns a tap on a category row in TypeSelectAct into that screen's result: the row position, the
 * category id and the title, then closes the screen. Row 0 is the "all types" choice, with an
 * empty id and the typeall string as its title. Any other row reads its id and snippet title from
 * AppState.SearchFilters.videoCategories.
 */
package com.zenvatix.component;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.poptube.R;
import com.cyledex.itube.state.AppState;

class TypeItemClickListener implements AdapterView.OnItemClickListener {
    final TypeSelectAct activity;


    TypeItemClickListener(TypeSelectAct activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the row that is already selected does nothing and the screen stays open.
        if (position != activity.selectedIndex) {
            activity.adapter.setSelectedPosition(position);

            String selectedCategoryId = "";
            String selectedTitle = activity.getString(R.string.typeall);
            if (position != 0) { // 0 is typeall

                // The row position indexes videoCategories directly, so row 3 reads
                // videoCategories.get(3); the list and the adapter rows must use the same indexes.
                selectedCategoryId = AppState.SearchFilters.videoCategories.get(
                        position).getId();
                selectedTitle = AppState.SearchFilters.videoCategories.get(position).getSnippet()
                        .getTitle();
            }
            Intent data = new Intent();
            // The caller reads "category_index", "category_id" and "title" from the returned
            // Intent.
            data.putExtra("category_index", position);
            data.putExtra("category_id", selectedCategoryId);
            data.putExtra("title", selectedTitle);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
