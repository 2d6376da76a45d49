/*
 * Tapping a suggestion puts its text into the search input and runs a search for that same text.
 * The text is fixed when the listener is created.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class SuggestionClickListener implements View.OnClickListener {
    final SearchFragment fragment;
    private final String suggestion;

    SuggestionClickListener(SearchFragment searchFragment, String text) {
        this.fragment = searchFragment;
        this.suggestion = text;
    }

    @Override
    public void onClick(View v) {
        this.fragment.searchInput.setText(this.suggestion);
        this.fragment.performSearch(this.suggestion);
    }
}
