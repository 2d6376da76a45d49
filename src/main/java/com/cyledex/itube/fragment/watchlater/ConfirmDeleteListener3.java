/*
 * Starts the batch delete once the user confirms: it shows a progress dialog stored on the
 * fragment as pageBar and sends the request for the first selected video, after which
 * TabletDetailHandler handles each code 103 by removing that video and requesting the next.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.DialogInterface;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.DeleteProgressDialog;

class ConfirmDeleteListener3 implements DialogInterface.OnClickListener {
    final DeleteClickListener5 deleteListener;

    ConfirmDeleteListener3(DeleteClickListener5 deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        deleteListener.editListener.fragment.pageBar = new DeleteProgressDialog(deleteListener.editListener.fragment.getActivity());
        deleteListener.editListener.fragment.pageBar.messageView.setText(deleteListener.editListener.fragment.getActivity().getString(
                R.string.delete_now));
        deleteListener.editListener.fragment.pageBar.show();
        // deleteIndex is the cursor into selectedVideos that case 103 advances; it must be reset
        // before the first request, or a count left from an earlier batch would skip videos.
        // get(0) is reachable only because DeleteClickListener5 shows this dialog just for a
        // non-empty selection.
        deleteListener.editListener.fragment.deleteIndex = 0;
        deleteListener.editListener.fragment.videoListApi.loadVideosWithToken(
                deleteListener.editListener.fragment.selectedVideos.get(0).getId(), deleteListener.editListener.fragment.playlistId,
                deleteListener.editListener.fragment.playlistData.getTitle());

    }
}
