/*
 * Focus handler for the search box. Losing focus closes the suggestion dropdown and hides the soft
 * keyboard if the input method is active. Gaining focus with empty text fills the dropdown with
 * history terms and shows it.
 */
package com.cyledex.itube.fragment.watchlater;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

class SearchFocusChangeListener implements android.view.View.OnFocusChangeListener {
    final SearchFragment fragment;

    SearchFocusChangeListener(SearchFragment searchfragment)
    {
        fragment = searchfragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        String keyword = fragment.searchInput.getText().toString();
        if (!hasFocus)
        {
            fragment.searchInput.dismissDropDown();
            InputMethodManager inputmethodmanager = (InputMethodManager)view.getContext().getSystemService("input_method");
            if (inputmethodmanager.isActive())
            {
                // Flags 0 with the window token of the view that lost focus closes the keyboard
                // attached to that window.
                inputmethodmanager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                return;
            }
        } else
        if (TextUtils.isEmpty(keyword))
        {
            fragment.suggestions.clear();
            List historyList = fragment.getHistoryTerms();
            fragment.suggestions.addAll(historyList);
            fragment.suggestionAdapter.notifyDataSetChanged();
            fragment.searchInput.showDropDown();
        }
    }
}
