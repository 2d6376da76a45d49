/*
 * Click handler that refreshes the suggestion dropdown from the search box text. Empty text fills
 * the dropdown with history terms; any other text shows the clear button and fetches live
 * suggestions.
 */
package com.cyledex.itube.fragment.watchlater;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

class SearchClearClickListener implements android.view.View.OnClickListener {
    final SearchFragment fragment;

    SearchClearClickListener(SearchFragment searchfragment)
    {
        fragment = searchfragment;
    }

    @Override
    public void onClick(View view)
    {
        String string = fragment.searchInput.getText().toString();
        // For empty input the adapter switches to history mode and the suggestions are refilled
        // from the fragment's history terms before the dropdown opens.
        if (TextUtils.isEmpty(string))
        {
            fragment.suggestions.clear();
            List list = fragment.getHistoryTerms();
            fragment.suggestionAdapter.setHistoryMode(true);
            fragment.suggestions.addAll(list);
            fragment.suggestionAdapter.notifyDataSetChanged();
            fragment.searchInput.showDropDown();
            return;
        }
        fragment.clearButton.setVisibility(0);
        // Fetching is skipped while the box is filling in a chosen completion, so picking a
        // suggestion does not start another lookup.
        if (!fragment.searchInput.isPerformingCompletion())
            fragment.searchHelper.fetchSuggestions(string);
    }
}
