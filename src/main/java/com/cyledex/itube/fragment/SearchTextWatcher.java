/*
 * Updates the search dropdown after each text change. Typed text shows the clear button and
 * fetches suggestions; empty text hides the clear button and lists history keywords.
 */
package com.cyledex.itube.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.List;

class SearchTextWatcher implements TextWatcher {
    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        String inputKeyword = this.fragment.searchInput.getText().toString();
        // Empty text is treated like non-empty when there is no activity, so history is then not
        // shown.
        if (!TextUtils.isEmpty(inputKeyword) || this.fragment.getActivity() == null) {
            this.fragment.clearButton.setVisibility(View.VISIBLE);
            // Text set by choosing a dropdown entry fetches no suggestions, and both paths return
            // before the history code below.
            if (!this.fragment.searchInput.isPerformingCompletion()) {
                this.fragment.searchLoader.fetchSuggestions(inputKeyword);
                return;
            }
            return;
        }
        // Reached only for empty text with an attached activity. The list is cleared first so
        // history is not appended to old suggestions, and history mode is set on the adapter
        // before it is told to redraw.
        this.fragment.suggestions.clear();
        this.fragment.clearButton.setVisibility(View.GONE);
        List<String> historys = this.fragment.loadHistoryKeywords();
        this.fragment.suggestions.addAll(historys);
        this.fragment.suggestionAdapter.setHistoryMode(true);
        this.fragment.suggestionAdapter.notifyDataSetChanged();
        this.fragment.searchInput.showDropDown();
    }
}
