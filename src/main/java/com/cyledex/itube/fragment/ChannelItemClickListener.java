/*
 * Opens the tapped channel in the search fragment, provided the fragment currently holds a
 * non-empty channel list; otherwise the click is ignored.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.google.api.services.youtube.model.Channel;

class ChannelItemClickListener implements OnItemClickListener {
	final SearchFragment owner;

	ChannelItemClickListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (owner.channels != null && owner.channels.size() != 0) {
			// Uses the adapter row id as the list index, so the adapter's ids must match positions
			// in owner.channels.
			Channel item = owner.channels.get((int) id);
			owner.openChannel(item);
		}
	}

}
