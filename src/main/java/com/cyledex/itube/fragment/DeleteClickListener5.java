/*
 * Delete button of the uploads selection bar. It snapshots the selected videos onto the fragment
 * and warns with a toast when none are chosen. Otherwise it asks for confirmation: the positive
 * button starts the batch delete and the negative one does nothing.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.ConfirmDialog;

class DeleteClickListener5 implements View.OnClickListener {
	final EditToggleClickListener2 owner;

	DeleteClickListener5(EditToggleClickListener2 owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		// The list stored here is the one the confirm listener and UploadsHandler index by
		// deleteIndex.
		this.owner.owner.selectedVideos = this.owner.owner.adapter.getSelectedVideos();
		if(this.owner.owner.selectedVideos.size() == 0) {
			this.owner.owner.showToast(R.string.choose_video_delete);
		} else {
			ConfirmDialog confirmDialog = new ConfirmDialog(this.owner.owner.getActivity());
			confirmDialog.setMessage(R.string.sure_delete);
			confirmDialog.setNegativeButton(R.string.cancel, new CancelDialogListener2(this));
			confirmDialog.setPositiveButton(R.string.sure, new ConfirmDeleteListener3(this));
			confirmDialog.show();
		}

	}
}
