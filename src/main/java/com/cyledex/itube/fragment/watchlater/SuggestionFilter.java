/*
 * Filter for the suggestion adapter that does no matching of its own. It returns the fragment's
 * current suggestion list as the result, then writes that list back into the fragment and notifies
 * the adapter.
 */
package com.cyledex.itube.fragment.watchlater;

import android.widget.Filter;

import java.util.List;

class SuggestionFilter extends Filter {
    final SearchFragment.SearchSuggestionAdapter adapter;

    SuggestionFilter(SearchFragment.SearchSuggestionAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    protected void publishResults(CharSequence charsequence, FilterResults filterresults)
    {
        adapter.searchFragment.suggestions = (List)filterresults.values;
        // Example: a list of 5 suggestions gives count 5 and a plain data-changed notice, while an
        // empty list marks the adapter's data invalidated.
        if (filterresults != null && filterresults.count > 0)
        {
            adapter.notifyDataSetChanged();
            return;
        } else
        {
            adapter.notifyDataSetInvalidated();
            return;
        }
    }

    @Override
    protected FilterResults performFiltering(CharSequence charsequence)
    {
        FilterResults filterresults = new FilterResults();
        // This runs on the Filter's worker thread and ignores the typed text; it returns the same
        // list object, which publishResults assigns back.
        filterresults.values = adapter.searchFragment.suggestions;
        filterresults.count = adapter.searchFragment.suggestions.size();
        return filterresults;
    }
}
