/*
 * Runs when the delete confirmation is accepted. It removes each selected video from history
 * storage and from the list, then closes the selection bar and leaves edit mode.
 */
package com.cyledex.itube.fragment;

import android.content.DialogInterface;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;

import java.util.List;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener2 deleteClick;
    private final List videos;

    ConfirmDeleteListener(DeleteClickListener2 listener, List selectedVideos) {
        deleteClick = listener;
        videos = selectedVideos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each removeVideo call writes to storage and redraws the list, so N selected videos cause
        // N redraws.
        for (int i = 0; i < videos.size(); i++) {
            deleteClick.historyFragment
                    .removeVideo((Video) videos.get(i));
        }

        // Resets the same state as setEditMode(true): the bar is dismissed, editing is turned off,
        // and the label returns to edit.
        MainActivity.dialog.dismiss();
        deleteClick.historyFragment.editing = false;
        deleteClick.historyFragment.adapter.setMultiSelectMode(false);
        deleteClick.historyFragment.editText
                .setText(R.string.edit);
    }
}
