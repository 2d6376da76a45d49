/*
 * Gson type token whose subclass keeps the generic type, a List of HistoryItem, available at
 * runtime for deserialization.
 */
package com.cyledex.itube.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchHistoryTypeToken extends TypeToken<List<SearchFragment.HistoryItem>> {
    final SearchFragment fragment;

    SearchHistoryTypeToken(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }
}
