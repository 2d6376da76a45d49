/*
 * Click handler that clears the search fragment's history when its view is tapped.
 */
package com.cyledex.itube.fragment;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    HeaderClickListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.clearHistory();
    }
}
