/*
 * Row taps on the uploads list. In multi-select mode a tap flips that row's selection and
 * refreshes the shared selection bar: the delete and add-to labels show the selected count in
 * parentheses, and the select-all label turns to its deselect form once all rows are selected.
 * Otherwise the tapped video is played through the hosting BaseActivity.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;

class VideoItemClickListener4 implements AdapterView.OnItemClickListener {
	final UploadsFragment owner;

	VideoItemClickListener4(UploadsFragment owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(this.owner.adapter.isMultiSelectMode()) {
			// The row id cast to int serves as the index, both for selection here and into videos
			// below.
			this.owner.adapter.setSelected((int)id, !this.owner.adapter.isSelected((int)id));
			int selectedCount = this.owner.adapter.countSelected();
			MainActivity.dialog.deleteButton.setText(this.owner.getString(R.string.delete)+"("+ selectedCount+")");
			MainActivity.dialog.addToButton.setText(this.owner.getString(R.string.addto)+"("+ selectedCount+")");
			if(this.owner.adapter.areAllSelected()) {
				MainActivity.dialog.selectAllButton.setText(this.owner.getResources().getString(R.string.noselectall));
			} else {
				MainActivity.dialog.selectAllButton.setText(this.owner.getResources().getString(R.string.selectall));
			}

			this.owner.adapter.notifyDataSetChanged();
		} else {
			// Only emptiness is checked; the fragment creates videos in its constructor.
			if(this.owner.videos.size() != 0) {
				Video video = this.owner.videos.get((int)id);
				((BaseActivity)this.owner.getActivity()).playVideo(video);
			}

		}
	}
}
