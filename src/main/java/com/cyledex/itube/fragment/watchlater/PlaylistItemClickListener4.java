/*
 * Handles taps in the playlist list: in multi-select mode a tap toggles that row's selection and
 * refreshes the shared selection bar's labels, otherwise it opens the tapped playlist.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class PlaylistItemClickListener4 implements AdapterView.OnItemClickListener {
	final PlaylistManagerFragment fragment;

	PlaylistItemClickListener4(PlaylistManagerFragment fragment) {
		this.fragment = fragment;
		return;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (fragment.adapter.isMultiSelectMode()) {
			// The item id serves as the row index; the tap flips that row's selection.
			fragment.adapter.setSelected((int) id,
					(fragment.adapter.isSelected((int) id)==true) ? false : true);

			int i = fragment.adapter.countSelected();
			// The delete label carries the selected count, so two selected rows give the delete
			// text followed by "(2)".
			MainActivity.dialog.deleteButton.setText(fragment.getString(R.string.delete)
					+ "(" + i + ")");

			if (fragment.adapter.areAllSelected()) {
				MainActivity.dialog.selectAllButton.setText(fragment.getResources()
						.getString(R.string.noselectall));
			} else {
				MainActivity.dialog.selectAllButton.setText(fragment.getResources()
						.getString(R.string.selectall));
			}
			fragment.adapter.notifyDataSetChanged();
		} else {
			// A tap while the list is empty does nothing.
			if(fragment.playlists.size() == 0)
				return;
			fragment.openPlaylist(fragment.playlists.get((int) id));
		}
		return;
	}
}
