/*
 * Handles the selection bar's delete button. With nothing selected it shows a toast. Otherwise it
 * opens a ConfirmDialog whose confirm button deletes the list returned at tap time and whose
 * cancel button does nothing.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.ConfirmDialog;
import com.google.api.services.youtube.model.Video;

import java.util.List;

class DeleteClickListener2 implements View.OnClickListener {
    final HistoryFragment historyFragment;

    DeleteClickListener2(HistoryFragment fragment) {
        historyFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final List<Video> selectedVideos = historyFragment.adapter
                .getSelectedVideos();

        if (selectedVideos.size() == 0) {
            historyFragment.showToast(R.string.choose_video_delete);

        } else {
            ConfirmDialog dialog = new ConfirmDialog(
                    historyFragment.getActivity());
            dialog.setMessage(R.string.sure_delete);
            dialog.setNegativeButton(R.string.cancel, new CancelClickListener(this));

            // The selection list is handed to the confirm listener now, rather than being read
            // again when the user confirms.
            dialog.setPositiveButton(R.string.sure, new ConfirmDeleteListener(this, selectedVideos));
            dialog.show();

        }
    }
}
