/*
 * Click handler that hands the click entirely to the search fragment's resetAndSearch method and
 * does nothing else.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

class SearchButtonClickListener implements android.view.View.OnClickListener {
    final SearchFragment fragment;

    SearchButtonClickListener(SearchFragment searchfragment)
    {
        fragment = searchfragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.resetAndSearch();
    }
}
