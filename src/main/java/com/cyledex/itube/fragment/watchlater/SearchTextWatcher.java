/*
 * Text watcher on the search box that acts only after each edit. Empty text hides the clear button
 * and shows history terms in the dropdown; other text shows the clear button and fetches
 * suggestions. The before and on-change callbacks do nothing.
 */
package com.cyledex.itube.fragment.watchlater;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.List;

class SearchTextWatcher implements TextWatcher {
    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment searchfragment)
    {
        fragment = searchfragment;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        String s = fragment.searchInput.getText().toString();
        // History shows for empty input while the fragment is attached.
        if (TextUtils.isEmpty(s) && fragment.getActivity() != null)
        {
            fragment.suggestions.clear();
            // 8 is View.GONE; the 0 passed further down is View.VISIBLE.
            fragment.clearButton.setVisibility(8);
            List set = fragment.getHistoryTerms();
            fragment.suggestionAdapter.setHistoryMode(true);
            fragment.suggestions.addAll(set);
            fragment.suggestionAdapter.notifyDataSetChanged();
            fragment.searchInput.showDropDown();
            return;
        }
        fragment.clearButton.setVisibility(0);
        // isPerformingCompletion is true while the box writes a chosen suggestion, so selecting
        // one does not fetch suggestions for that same text.
        if (!fragment.searchInput.isPerformingCompletion())
            fragment.searchHelper.fetchSuggestions(s);
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
