/*
 * On any item click, runs the fragment's search with the search box's current text; the clicked
 * position and id are ignored.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class SearchClickListener2 implements OnItemClickListener {
	final SearchFragment owner;

	SearchClickListener2(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		String searchQuery = owner.searchInput.getText().toString();
		owner.performSearch(searchQuery);

	}
}
