/*
 * Row taps on the playlist detail list. In multi-select mode a tap toggles that row's selection
 * and refreshes the shared selection bar: the delete and add-to labels get the selected count in
 * parentheses, and the select-all button flips to its deselect label once every row is selected.
 * Outside that mode the tapped video is played through the hosting BaseActivity.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final PlaylistDetailFragment owner;

	SearchItemClickListener(PlaylistDetailFragment owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(this.owner.adapter.isMultiSelectMode()) {
			// The row id, not the position, is cast to int and used as the index for selection
			// here and for videos below.
			this.owner.adapter.setSelected((int)id, !this.owner.adapter.isSelected((int)id));
			int selectedCount = this.owner.adapter.countSelected();
			// With 3 rows selected, both labels end in "(3)".
			MainActivity.dialog.deleteButton.setText(this.owner.getString(R.string.delete)+"("+ selectedCount+")");
			MainActivity.dialog.addToButton.setText(this.owner.getString(R.string.addto)+"("+ selectedCount+")");
			if(this.owner.adapter.areAllSelected()) {
				MainActivity.dialog.selectAllButton.setText(this.owner.getResources().getString(R.string.noselectall));
			} else {
				MainActivity.dialog.selectAllButton.setText(this.owner.getResources().getString(R.string.selectall));
			}

			this.owner.adapter.notifyDataSetChanged();
		} else {
			// Nothing plays when the list is null or empty.
			if(this.owner.videos != null && this.owner.videos.size() != 0) {
				Video video = this.owner.videos.get((int)id);
				((BaseActivity)this.owner.getActivity()).playVideo(video);
			}

		}
	}
}
