/*
 * Handles a click on the search input. With text, it shows the clear button and asks for
 * suggestions; with no text, it fills the dropdown with saved history keywords instead.
 */
package com.cyledex.itube.fragment;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

class SearchClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    SearchClickListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void onClick(View v) {
        String inputText = this.fragment.searchInput.getText().toString();
        if (!TextUtils.isEmpty(inputText)) {
            this.fragment.clearButton.setVisibility(View.VISIBLE);
            // Skipped while the text is being set by choosing a dropdown entry, so picking one
            // does not start another suggestion request.
            if (!this.fragment.searchInput.isPerformingCompletion()) {
                this.fragment.searchLoader.fetchSuggestions(inputText);
            }
        } else {
            this.fragment.suggestions.clear();
            List<String> historyItems = this.fragment.loadHistoryKeywords();
            this.fragment.suggestions.addAll(historyItems);
            this.fragment.suggestionAdapter.setHistoryMode(true);
            this.fragment.suggestionAdapter.notifyDataSetChanged();
            this.fragment.searchInput.showDropDown();
        }
    }
}
