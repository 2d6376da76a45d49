/*
 * Handles the selection bar's delete button in HistoryFragment. With nothing checked it shows a
 * toast; otherwise it opens a confirmation whose confirm button removes the checked videos and
 * whose cancel button does nothing.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.ConfirmDialog;
import com.google.api.services.youtube.model.Video;

import java.util.List;

class DeleteClickListener implements View.OnClickListener {
	
	final HistoryFragment owner;
	
	DeleteClickListener(HistoryFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {

		// Captured now and handed to ConfirmDeleteListener, so the confirmation acts on this
		// selection.
		final List<Video> selectedVideos = owner.adapter.getCheckedVideos();
		
		if(selectedVideos.size() == 0) {
			owner.showToast(R.string.choose_video_delete);
		} else {
			ConfirmDialog confirmDialog = new ConfirmDialog(owner.getActivity());
			confirmDialog.setMessage(R.string.sure_delete);
			confirmDialog.setNegativeButton(R.string.cancel, new CancelDeleteListener(this));
			confirmDialog.setPositiveButton(R.string.sure, new ConfirmDeleteListener(this, selectedVideos));

			// Showing Alert Message
			confirmDialog.show();
		}
	}
											
}
