/*
 * Starts deleting the checked uploads from the selection bar. The checked videos are stored on the
 * uploads fragment; an empty selection only shows a toast, and otherwise a confirm dialog asks
 * first. Deletion itself starts in DialogConfirmDeleteListener.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.ConfirmDialog;

class DeleteSelectedClickListener implements View.OnClickListener {
    final EditModeClickListener fragment;

    DeleteSelectedClickListener(EditModeClickListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.fragment.selectedVideos = fragment.fragment.adapter.getCheckedVideos();
        if (fragment.fragment.selectedVideos.size() == 0) {
            fragment.fragment.showToast(R.string.choose_video_delete);
        } else {
            ConfirmDialog dialog = new ConfirmDialog(fragment.fragment.getActivity());

            dialog.setMessage(R.string.sure_delete);
            // Both dialog listeners receive this instance and reach the uploads fragment through
            // the chain of fragment fields.
            dialog.setNegativeButton(R.string.cancel, new DialogCancelListener(this));
            dialog.setPositiveButton(R.string.sure, new DialogConfirmDeleteListener(this));
            dialog.show();

        }
    }
}
