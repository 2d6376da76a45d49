/*
 * Starts a one-by-one delete once the user confirms. It shows a progress dialog stored on the
 * fragment, resets deleteIndex to 0 and removes only the first selected video; WatchLaterHandler
 * removes the rest. selectedVideos is non-empty here because DeleteClickListener3 opens this
 * dialog only in that case.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.DialogInterface;

import com.zenvatix.widget.DeleteProgressDialog;

class ConfirmDeleteDialogListener implements DialogInterface.OnClickListener {
    final DeleteClickListener3 parent;

    ConfirmDeleteDialogListener(DeleteClickListener3 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.parent.parent.pageBar = new DeleteProgressDialog(parent.parent.parent.getActivity());
        parent.parent.parent.pageBar.show();
        parent.parent.parent.deleteIndex = 0;
        parent.parent.parent.deleteVideo(parent.parent.parent.selectedVideos.get(0));
    }
}
