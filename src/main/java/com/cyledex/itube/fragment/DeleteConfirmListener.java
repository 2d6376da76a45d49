/*
 * Starts deleting the selected playlists once the user confirms. It opens a progress dialog
 * reading "0/N" for N selected playlists and requests deletion of the first one.
 */
package com.cyledex.itube.fragment;

import android.content.DialogInterface;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.DeleteProgressDialog;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener3 listener;

    DeleteConfirmListener(DeleteClickListener3 listener) {
        this.listener = listener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.listener.fragment.dialog = new DeleteProgressDialog(this.listener.fragment.getActivity());
        this.listener.fragment.dialog.messageView.setText(this.listener.fragment.getActivity().getString(R.string.delete_already) + "0/" + this.listener.fragment.selectedPlaylists.size());
        this.listener.fragment.dialog.show();
        // The index begins at 0 to match the first playlist sent. selectedPlaylists must be
        // non-empty, since get(0) throws otherwise.
        this.listener.fragment.deleteIndex = 0;
        this.listener.fragment.playlistLoader.deletePlaylist(this.listener.fragment.userId, this.listener.fragment.selectedPlaylists.get(0).getId());
    }
}
