/*
 * Handles the selection bar's delete button: it stores the checked videos in the fragment, toasts
 * when none are checked, and otherwise asks for confirmation, with cancel going to
 * CancelDeleteListener2 and confirm to ConfirmDeleteListener3.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.ConfirmDialog;

/**
 * 从播放列表删除选中的视频
 */
class DeleteClickListener5 implements View.OnClickListener {
    final EditClickListener2 editListener;

    DeleteClickListener5(EditClickListener2 editListener) {
        this.editListener = editListener;
    }

    @Override
    public void onClick(View v) {

        editListener.fragment.selectedVideos = editListener.fragment.adapter.getCheckedVideos();
        // This empty check is what lets ConfirmDeleteListener3 read selectedVideos.get(0) without
        // an IndexOutOfBoundsException.
        if (editListener.fragment.selectedVideos.size() == 0) {
            editListener.fragment.showToast(R.string.choose_video_delete);
        } else {
            ConfirmDialog dialog = new ConfirmDialog(editListener.fragment.getActivity());
            dialog.setMessage(R.string.sure_delete);
            dialog.setNegativeButton(R.string.cancel, new CancelDeleteListener2(this));
            dialog.setPositiveButton(R.string.sure, new ConfirmDeleteListener3(this));

            dialog.show();

        }

    }
}
