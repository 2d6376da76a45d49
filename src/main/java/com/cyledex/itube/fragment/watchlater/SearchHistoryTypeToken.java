/*
 * Gson TypeToken subclass that captures the full generic type List of
 * SearchFragment.SearchHistoryItem for Gson conversion.
 */
package com.cyledex.itube.fragment.watchlater;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchHistoryTypeToken extends TypeToken<List<com.cyledex.itube.fragment.watchlater.SearchFragment.SearchHistoryItem>> {
    final SearchFragment fragment;

    SearchHistoryTypeToken(SearchFragment searchfragment)
    {
        fragment = searchfragment;
    }
}
