/*
 * Handles row taps on the favorites list: in multi-select mode a tap toggles that row and
 * refreshes the selection bar's counts and select-all label; otherwise it plays the tapped
 * favorite through the hosting BaseActivity.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;

class SelectItemClickListener implements AdapterView.OnItemClickListener {
	final FavoritesFragment owner;

	SelectItemClickListener(FavoritesFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (owner.adapter.isMultiSelectMode()) {
			// The row id, cast to int, is used as the index instead of position.
			owner.adapter.setSelected((int) id,
					!owner.adapter.isSelected((int) id));
			// The labels show the live count: picking 3 of 5 rows gives (3), and select-all keeps
			// its select-all text until all 5 are picked.
			int count = owner.adapter.countSelected();
			MainActivity.dialog.deleteButton.setText(owner
					.getString(R.string.delete) + "(" + count + ")");
			MainActivity.dialog.addToButton.setText(owner
					.getString(R.string.addto) + "(" + count + ")");
			if (owner.adapter.areAllSelected())
				MainActivity.dialog.selectAllButton.setText(owner
						.getResources().getString(R.string.noselectall));
			else
				MainActivity.dialog.selectAllButton.setText(owner
						.getResources().getString(R.string.selectall));
			owner.adapter.notifyDataSetChanged();
			return;
		}
		if (owner.favoriteVideos.size() == 0)
			return;
		Video video = owner.favoriteVideos.get((int) id);
		((BaseActivity) owner.getActivity()).playVideo(video);
	}
}
