/*
 * Handles the selection bar's delete button. It copies the selected videos into the fragment,
 * shows a toast when none are chosen, and otherwise asks for confirmation: ConfirmDeleteListener2
 * starts the deletion and CancelDialogListener does nothing.
 */
package com.cyledex.itube.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.ConfirmDialog;

class DeleteClickListener4 implements OnClickListener {
	final EditablePlaylistFragment fragment;

	DeleteClickListener4(EditablePlaylistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.selectedVideos = fragment.adapter.getSelectedVideos();
		// An empty selection stops here, before any dialog exists; ConfirmDeleteListener2 depends
		// on this when it reads the first item.
		if (fragment.selectedVideos.size() == 0) {
			fragment.showToast(R.string.choose_video_delete);
			return;
		}
		ConfirmDialog confirmDialog = new ConfirmDialog(
				fragment.getActivity());
		confirmDialog.setMessage(R.string.sure_delete);
		confirmDialog.setNegativeButton(R.string.cancel,
				new CancelDialogListener(this));
		confirmDialog.setPositiveButton(R.string.sure,
				new ConfirmDeleteListener2(this));
		confirmDialog.show();
	}
}
