/*
 * Long press on a history video opens a tablet popup menu for that video, passing on the callback
 * for the menu's action.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;
import android.widget.AdapterView;

import com.cyledex.itube.adapter2.VideoGridAdapter.OnVideoActionListener;
import com.cyledex.itube.util.PopupHelper;

class VideoItemLongClickListener3 implements AdapterView.OnItemLongClickListener {
	final HistoryFragment fragment;
	private final OnVideoActionListener callback;

	VideoItemLongClickListener3(HistoryFragment fragment, OnVideoActionListener callback) {
		this.fragment = fragment;
		this.callback = callback;
		return;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent,
			View view, int position, long id) {
		boolean bool = false;

		// In multi-select mode the press is left unconsumed by returning false; otherwise it is
		// consumed, even when the id falls outside videos and no menu appears.
		if (this.fragment.adapter.isMultiSelectMode()) {
		} else {
			bool = true;
			if (fragment.videos == null || id < 0 || id >= fragment.videos.size()) {
				return bool;
			}
			PopupHelper.showTabletVideoMenu(view, this.fragment.getActivity(), fragment.videos.get((int) id),
					callback);
		}
		return bool;
	}
}
