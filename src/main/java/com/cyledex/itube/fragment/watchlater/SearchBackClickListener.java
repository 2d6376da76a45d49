/*
 * Click handler that hands the click entirely to the search fragment's clearHistory method and
 * does nothing else.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class SearchBackClickListener implements android.view.View.OnClickListener {
    final SearchFragment fragment;

    SearchBackClickListener(SearchFragment searchfragment)
    {
        fragment = searchfragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.clearHistory();
    }
}
