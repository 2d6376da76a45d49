/*
 * Handles the add-to button of the uploads selection bar. It stores the adapter's current
 * selection on the uploads fragment, then opens the video list menu for those videos, or shows a
 * hint toast when nothing is selected.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.zenvatix.poptube.R;
import com.cyledex.itube.util.PopupHelper;

class AddSelectedClickListener implements View.OnClickListener {
	final EditToggleClickListener2 owner;

	AddSelectedClickListener(EditToggleClickListener2 owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		// Two hops reach the fragment: this listener's owner is the edit toggle, whose owner is
		// the uploads fragment.
		this.owner.owner.selectedVideos = this.owner.owner.adapter.getSelectedVideos();
		if(this.owner.owner.selectedVideos.size() == 0) {
			this.owner.owner.showToast(R.string.choose_video_add);
		} else {
			PopupHelper.showVideoListMenu(this.owner.owner.getActivity(), this.owner.owner.selectedVideos);
		}

	}
}
