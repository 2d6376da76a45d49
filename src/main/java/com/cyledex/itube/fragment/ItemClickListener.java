/*
 * Handles row taps on the editable playlist. In multi-select mode, a tap toggles that row's
 * selection and refreshes the counts and the select-all label on the shared selection bar;
 * otherwise it plays the tapped video.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;

class ItemClickListener implements OnItemClickListener {
	final EditablePlaylistFragment fragment;

	ItemClickListener(EditablePlaylistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		if (fragment.adapter.isMultiSelectMode()) {
			// Rows are addressed by the adapter's item id cast to int, not by position, both here
			// and in the play branch.
			fragment.adapter.setSelected((int) id,
					!fragment.adapter.isSelected((int) id));
			int count = fragment.adapter.countSelected();
			
			// Labels read as the delete or add-to text followed by the count in brackets, for
			// example (3) after three rows are selected.
			MainActivity.dialog.deleteButton.setText(fragment
					.getString(R.string.delete)
					+ "("
					+ count
					+ ")");
			MainActivity.dialog.addToButton.setText(fragment
					.getString(R.string.addto)
					+ "("
					+ count
					+ ")");
			
			// Once every row is selected, the button offers deselection instead.
			if (fragment.adapter.areAllSelected()) {
				MainActivity.dialog.selectAllButton.setText(fragment
						.getResources().getString(R.string.noselectall));
			} else {
				MainActivity.dialog.selectAllButton.setText(fragment
						.getResources().getString(R.string.selectall));
			}
			fragment.adapter.notifyDataSetChanged();
			
		} else if (fragment.videos.size() != 0) {
			Video video = fragment.videos.get((int) id);
			((BaseActivity) fragment.getActivity()).playVideo(video);
		}
	}

}
