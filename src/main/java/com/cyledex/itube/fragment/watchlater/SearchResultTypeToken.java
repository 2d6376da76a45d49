/*
 * Gson TypeToken subclass that also captures List of SearchFragment.SearchHistoryItem, giving Gson
 * the element type for conversion.
 */
package com.cyledex.itube.fragment.watchlater;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchResultTypeToken extends TypeToken<List<com.cyledex.itube.fragment.watchlater.SearchFragment.SearchHistoryItem>> {
    final SearchFragment fragment;

    SearchResultTypeToken(SearchFragment searchfragment)
    {
        fragment = searchfragment;
    }
}
