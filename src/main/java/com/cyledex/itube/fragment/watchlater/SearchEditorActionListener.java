/*
 * Handles the keyboard's search action on the search box by running a search for the box's current
 * text.
 */
package com.cyledex.itube.fragment.watchlater;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment searchfragment)
    {
        fragment = searchfragment;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        // 3 is the IME search action
        if (i != 3)
            return false;
        String keyword = fragment.searchInput.getText().toString();
        // Blank text starts no search but still returns true, so the action counts as handled; any
        // other action code returns false and gets default handling.
        if (!TextUtils.isEmpty(keyword))
            fragment.performSearch(keyword);
        return true;
    }
}
