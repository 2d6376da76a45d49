/*
 * Starts the one-at-a-time deletion of the selected uploads after confirmation. It shows a
 * progress dialog, resets the index and sends only the first delete request; PlaylistHandler sends
 * each following one when it gets a success message.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.DialogInterface;

import com.zenvatix.widget.DeleteProgressDialog;
import com.google.api.services.youtube.model.Video;

class DialogConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteSelectedClickListener fragment;

    DialogConfirmDeleteListener(DeleteSelectedClickListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.fragment.fragment.pageBar = new DeleteProgressDialog(fragment.fragment.fragment.getActivity());
        fragment.fragment.fragment.pageBar.show();
        // Must be zero before the first request, because the handler uses currentIndex to find the
        // video that was just deleted.
        fragment.fragment.fragment.currentIndex = 0;
        // get(0) relies on this dialog being shown only for a non-empty selection, which
        // DeleteSelectedClickListener checks.
        fragment.fragment.fragment.youtubeRequests.deleteVideo(fragment.fragment.fragment.selectedVideos.get(0).getId(), fragment.fragment.fragment.accessToken);
    }
}
