/*
 * Handles the selection bar's delete button by storing the checked videos in the fragment's
 * videosToDelete and asking for confirmation before any removal is sent.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.ConfirmDialog;

class DeleteClickListener4  implements View.OnClickListener {

	DeleteClickListener4(EditClickListener editClickListener) {
		owner = editClickListener;
	}

	@Override
	public void onClick(View v)
	{
		owner.owner.videosToDelete = owner.owner.videoAdapter.getCheckedVideos();
		// Stopping here on an empty selection keeps ConfirmDeleteListener2 from reading the first
		// entry of an empty list.
		if (owner.owner.videosToDelete.size() == 0)
		{
			owner.owner.showToast(R.string.choose_video_delete);
			return;
		}
		final ConfirmDialog alert = new ConfirmDialog(owner.owner.getActivity());
		alert.setMessage(R.string.sure_delete);
		alert.setNegativeButton(R.string.cancel,new CancelDialogListener(this));
		alert.setPositiveButton(R.string.sure, new ConfirmDeleteListener2(this));
		alert.show();
	}

	final EditClickListener owner;
}
