/*
 * Routes grid taps by mode, using the row id as the index both into the adapter's selection and
 * into the fragment's videos.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;

/**
 * Toggles the selection in edit mode, otherwise plays the clicked video.
 */
class WatchLaterItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	WatchLaterItemClickListener(WatchLaterFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.videoAdapter.isMultiSelectMode())
		{
			owner.videoAdapter.setSelected((int)id, 
			!owner.videoAdapter.isSelected((int)id));
			// After each toggle the delete and add-to labels show the selected count, e.g. two
			// picked gives the delete label followed by (2).
			int count = owner.videoAdapter.countSelected();
			MainActivity.dialog.deleteButton
			.setText(owner.getString(R.string.delete) + "(" + count + ")");
			MainActivity.dialog.addToButton
			.setText(owner.getString(R.string.addto) + "(" + count
			+ ")");
			// The select-all button switches between the noselectall and selectall strings
			// depending on whether every row is selected.
			if (owner.videoAdapter.areAllSelected())
			{
				MainActivity.dialog.selectAllButton
				.setText(owner.getResources().getString(R.string.noselectall));
			} else
			{
				MainActivity.dialog.selectAllButton.setText(owner
				.getResources().getString(R.string.selectall));
			}
			owner.videoAdapter.notifyDataSetChanged();
		 }
		 else
		 {
			// An empty list returns early so get never runs on it.
			if (owner.videos.size() == 0) {
				return;
			}
			Video video = owner.videos.get((int) id);
			((BaseActivity)owner.getActivity()).playVideo(video);
		 }
	}
	final WatchLaterFragment2 owner;
}
