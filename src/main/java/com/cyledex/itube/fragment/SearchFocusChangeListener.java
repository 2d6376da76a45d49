/*
 * Reacts to focus changes on the search input. Losing focus closes the dropdown and hides the soft
 * keyboard; gaining focus with empty text lists the history keywords in the dropdown.
 */
package com.cyledex.itube.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final SearchFragment fragment;

    SearchFocusChangeListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.e("MyTube", "Singlee hasFocus--->" + hasFocus);
        String inputText = this.fragment.searchInput.getText().toString();
        if (!hasFocus) {
            this.fragment.searchInput.dismissDropDown();
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService("input_method");
            // The keyboard is only asked to hide when the input method is active, using the window
            // token of the view that lost focus.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        } else if (TextUtils.isEmpty(inputText)) {
            this.fragment.suggestions.clear();
            List<String> historyItems = this.fragment.loadHistoryKeywords();
            this.fragment.suggestions.addAll(historyItems);
            this.fragment.suggestionAdapter.notifyDataSetChanged();
            this.fragment.searchInput.showDropDown();
        }
    }
}
