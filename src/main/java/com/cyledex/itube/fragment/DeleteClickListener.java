/*
 * Delete button of the selection bar: it copies the adapter's selected videos into the fragment's
 * pendingVideos, then asks for confirmation, with the two buttons wired to the cancel and confirm
 * listeners.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.ConfirmDialog;

class DeleteClickListener implements View.OnClickListener {
	final EditToggleClickListener owner;

	DeleteClickListener(EditToggleClickListener listener) {
		owner = listener;
	}

	@Override
	public void onClick(View view) {
		owner.owner.pendingVideos = owner.owner.adapter
				.getSelectedVideos();
		// An empty selection stops here with a toast, so the confirm path never receives an empty
		// list.
		if (owner.owner.pendingVideos.size() == 0) {
			owner.owner.showToast(R.string.choose_video_delete);
			return;
		}
		ConfirmDialog dialog = new ConfirmDialog(
				owner.owner.getActivity());
		dialog.setMessage(R.string.sure_delete);
		dialog.setNegativeButton(R.string.cancel,
				new CancelDeleteClickListener(this));
		dialog.setPositiveButton(R.string.sure,
				new ConfirmDeleteClickListener(this));
		dialog.show();
	}
}
