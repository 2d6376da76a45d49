/*
 * Handles the selection bar's delete button: it copies the checked videos into the fragment's
 * selectedVideos, shows a toast if none are checked, and otherwise asks for confirmation.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.ConfirmDialog;

class DeleteClickListener3 implements View.OnClickListener {
    final SelectModeClickListener parent;

    DeleteClickListener3(SelectModeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The confirm listener and WatchLaterHandler both index into selectedVideos, so it must be
        // filled before the dialog opens.
        parent.parent.selectedVideos = parent.parent.videoAdapter.getCheckedVideos();
        if (parent.parent.selectedVideos.size() == 0) {
            parent.parent.showToast(R.string.choose_video_delete);
        } else {
            final ConfirmDialog confirmDialog = new ConfirmDialog(parent.parent.getActivity());
            confirmDialog.setMessage(R.string.sure_delete);
            confirmDialog.setNegativeButton(R.string.cancel, new CancelDeleteDialogListener(this));
            confirmDialog.setPositiveButton(R.string.sure, new ConfirmDeleteDialogListener(this));
            confirmDialog.show();
        }
    }
}
