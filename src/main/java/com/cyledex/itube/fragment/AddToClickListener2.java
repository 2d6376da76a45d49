/*
 * Handles the selection bar's add-to button on the editable playlist screen. It copies the
 * adapter's selected videos into the fragment, shows a toast when none are chosen, and otherwise
 * opens the video list menu for them.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.zenvatix.poptube.R;
import com.cyledex.itube.util.PopupHelper;

class AddToClickListener2 implements OnClickListener {
	final EditablePlaylistFragment fragment;

	AddToClickListener2(EditablePlaylistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.selectedVideos = fragment.adapter.getSelectedVideos();
		if (fragment.selectedVideos.size() == 0) {
			fragment.showToast(R.string.choose_video_add);
			return;
		}

		PopupHelper.showVideoListMenu(fragment.getActivity(),
				fragment.selectedVideos);
	}
}
