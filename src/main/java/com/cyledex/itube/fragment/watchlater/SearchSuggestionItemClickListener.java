/*
 * Item-click handler for the suggestion dropdown. It searches for whatever text the search box
 * holds when the click arrives, ignoring the tapped row's position and id.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

class SearchSuggestionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    SearchSuggestionItemClickListener(SearchFragment searchfragment)
    {
        fragment = searchfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        String keyword = fragment.searchInput.getText().toString();
        fragment.performSearch(keyword);
    }
}
