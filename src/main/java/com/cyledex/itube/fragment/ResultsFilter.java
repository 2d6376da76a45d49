/*
 * A filter that does no matching: it republishes the fragment's current suggestions list unchanged
 * and tells the adapter to refresh or invalidate.
 */
package com.cyledex.itube.fragment;

import android.widget.Filter;

import com.cyledex.itube.fragment.SearchFragment.SuggestionAdapter;

import java.util.List;

class ResultsFilter extends Filter {
	final SuggestionAdapter owner;

	ResultsFilter(SuggestionAdapter owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {

		owner.fragment.suggestions = (List<String>) results.values;
		// Zero results invalidate the adapter, so an empty list is shown as having no data rather
		// than as a changed set.
		if (results != null && results.count > 0) {
			owner.notifyDataSetChanged();
		} else {
			owner.notifyDataSetInvalidated();
		}
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();
		results.values = owner.fragment.suggestions;
		results.count = owner.fragment.suggestions.size();
		return results;

	}

}
