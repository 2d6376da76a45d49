/*
 * Runs a search when the keyboard's search action fires with non-empty text.
 */
package com.cyledex.itube.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Filters are reset on every editor action, before the action id is checked.
        this.fragment.resetSearchFilters();
        // 3 is the search IME action. It is reported as handled even for empty text, which then
        // runs no search.
        if (actionId == 3) {
            String keywords = this.fragment.searchInput.getText().toString();
            if (!TextUtils.isEmpty(keywords)) {
                this.fragment.performSearch(keywords);
            }
            handled = true;
        }
        return handled;
    }
}
