/*
 * Option picker screen that reuses the type_select layout to list four fixed choices built from
 * string resources. The list is shown through StringSelectAdapter with the "watch" tag, and no row
 * listener is set here. The cancel view closes without a result, and the complete view returns
 * RESULT_OK with an empty Intent.
 */
package com.zenvatix.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvatix.poptube.R;
import com.cyledex.itube.adapter.StringSelectAdapter;
import com.cyledex.itube.state.AppState;

import java.util.ArrayList;
import java.util.List;

public class WatchMostSelectAct extends BaseActivity implements View.OnClickListener {
    private TextView cancelButton;
    private TextView completeButton;
    private ListView listView;
    /**
     * Package-private list that holds the four labels in display order.
     */
    List<String> options;
    private StringSelectAdapter adapter;
    private int selectedIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.type_select);

        selectedIndex = AppState.SearchFilters.pageSize;
        // loadOptions must run before attachProxy, because the adapter is built from options.
        loadOptions();
        attachProxy();
    }



    private void attachProxy() {
        cancelButton = (TextView) findViewById( R.id.cancle_type);
        completeButton = (TextView) findViewById(R.id.complete_type);
        listView = (ListView) findViewById(R.id.typelist);
        // The "watch" string is passed to the adapter together with the option labels.
        adapter = new StringSelectAdapter(options, this, "watch");
        listView.setAdapter(adapter);
        cancelButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancle_type) {
            finish();
        }
        if (v.getId() == R.id.complete_type) {
            // The returned Intent carries no extras, so the caller gets no chosen option from it.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }


    private void loadOptions() {
        options = new ArrayList<String>();
        // The rows are fixed at index 0 most popular, 1 new, 2 most viewed and 3 highest rated.
        options.add(getResources().getString(R.string.mostpopular));
        options.add(getResources().getString(R.string.newload));
        options.add(getResources().getString(R.string.mostviewed));
        options.add(getResources().getString(R.string.mosthighrat));
    }
}
