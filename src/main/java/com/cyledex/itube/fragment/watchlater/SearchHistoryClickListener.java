/*
 * Click handler bound to one history keyword that puts the keyword into the search box and
 * searches for it.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class SearchHistoryClickListener implements android.view.View.OnClickListener {
    final SearchFragment fragment;
    /**
     * The keyword is fixed when the listener is built, so each history row needs its own listener
     * instance.
     */
    private final String keyword;

    SearchHistoryClickListener(SearchFragment searchfragment, String s)
    {
        fragment = searchfragment;
        keyword = s;
    }

    @Override
    public void onClick(View view)
    {
        fragment.searchInput.setText(keyword);
        fragment.performSearch(keyword);
    }
}
