/*
 * Gson type token for a List of HistoryItem; subclassing keeps the generic type available at
 * runtime.
 */
package com.cyledex.itube.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SuggestionTypeToken extends TypeToken<List<SearchFragment.HistoryItem>> {
    final SearchFragment fragment;

    SuggestionTypeToken(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }
}
