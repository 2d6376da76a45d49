package com.cyledex.itube.fragment;

import android.content.DialogInterface;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.DeleteProgressDialog;

/**
 * Confirm-button handler for deleting the owner's selected playlists; it reaches everything
 * through the listener's owner fragment.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener3 fragment;

    DeleteConfirmListener(DeleteClickListener3 deleteClickListener3) {
        this.fragment = deleteClickListener3;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.fragment.dialog = new DeleteProgressDialog(this.fragment.fragment.getActivity());
        this.fragment.fragment.dialog.messageView.setText(this.fragment.fragment.getActivity().getString(R.string.delete_already) + "0/" + this.fragment.fragment.selectedPlaylists.size());
        this.fragment.fragment.dialog.show();
        this.fragment.fragment.deleteIndex = 0;
        // Starts a sequential delete at index 0 and only the first playlist is requested here, so
        // selectedPlaylists must be non-empty or get(0) throws. The progress text starts at "0/N"
        // with N the selection size, e.g. "0/3".
        this.fragment.fragment.playlistLoader.deletePlaylist(this.fragment.fragment.userId, this.fragment.fragment.selectedPlaylists.get(0).getId());
    }
}
