/*
 * Category picker screen. It shows AppState.SearchFilters.videoCategories in a list, with the row
 * passed in as "category_index" marked as selected. A row tap goes to TypeItemClickListener, which
 * returns the choice and closes the screen. The cancel view closes without a result, and the
 * complete view returns RESULT_OK with an empty Intent.
 */
package com.zenvatix.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvatix.poptube.R;
import com.cyledex.itube.adapter.TypeSelectAdapter2;
import com.cyledex.itube.state.AppState;

import java.util.ArrayList;

public class TypeSelectAct extends BaseActivity implements View.OnClickListener {
    private TextView cancelButton;
    private TextView completeButton;
    private ListView typeList;
    /**
     * Package-private so TypeItemClickListener can change the highlighted row.
     */
    TypeSelectAdapter2 adapter;
    /**
     * Read by TypeItemClickListener to ignore taps on the row that is already selected.
     */
    int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.type_select);

        Intent intent = getIntent();
        if (intent != null) {
            // 0, the "all types" row, is used when the extra is missing.
            selectedIndex = intent.getIntExtra("category_index", 0);
        }

        attachProxy();
    }



    private void attachProxy() {
        cancelButton = (TextView) findViewById( R.id.cancle_type);
        completeButton = (TextView) findViewById( R.id.complete_type);
        typeList = (ListView) findViewById( R.id.typelist);

        // A missing list is replaced by an empty one, so the adapter always gets a list.
        if (AppState.SearchFilters.videoCategories == null) {
            AppState.SearchFilters.videoCategories = new ArrayList<>();
        }

        adapter = new TypeSelectAdapter2(AppState.SearchFilters.videoCategories, this);
        typeList.setAdapter(adapter);
        adapter.setSelectedPosition(selectedIndex);
        typeList.setOnItemClickListener(new TypeItemClickListener(this));
        cancelButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancle_type) {
            finish();
        }
        if (v.getId() == R.id.complete_type) {
            // This result carries no extras, unlike a row tap; the caller gets RESULT_OK with no
            // category data.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
