/*
 * Handles taps in the history video list: in multi-select mode a tap toggles the row and updates
 * the selection bar's counted labels, otherwise it plays the tapped video.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;

class VideoItemClickListener4 implements AdapterView.OnItemClickListener {
	final HistoryFragment fragment;


	VideoItemClickListener4(HistoryFragment fragment) {
		this.fragment = fragment;
		return;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	
		
		if (this.fragment.adapter.isMultiSelectMode()) {
			this.fragment.adapter.setSelected((int) id,
					(this.fragment.adapter.isSelected((int) id)==true) ? false
							: true);
			int res = this.fragment.adapter.countSelected();
			// Delete and add-to labels both carry the selected count, so three selected rows give
			// each label followed by "(3)".
			MainActivity.dialog.deleteButton.setText(this.fragment
					.getString(R.string.delete) + "(" + res + ")");
			MainActivity.dialog.addToButton.setText(this.fragment
					.getString(R.string.addto)
					+ "(" + res + ")");

			if (this.fragment.adapter.areAllSelected()) {
				MainActivity.dialog.selectAllButton.setText(this.fragment
						.getResources()
						.getString(R.string.noselectall));
			} else {
				MainActivity.dialog.selectAllButton.setText(this.fragment
						.getResources()
						.getString(R.string.selectall));
			}
			this.fragment.adapter.notifyDataSetChanged();
		} else {
		
		// A tap while the list is empty is ignored; otherwise the id indexes videos and the host
		// activity, cast to BaseActivity, plays it.
		if(this.fragment.videos.size() == 0)
			return;
		Video video = this.fragment.videos.get((int) id);
		((BaseActivity) this.fragment.getActivity()).playVideo(video);
		}
		return;
	}
}
