/*
 * Starts deleting playlists in SubscriptionFragment. It copies the adapter's current selection
 * into the fragment, then either shows a toast when nothing is selected or asks for confirmation.
 */
package com.cyledex.itube.fragment;

import android.view.View;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.ConfirmDialog;

class DeleteClickListener3 implements View.OnClickListener {
    final SubscriptionFragment fragment;

    DeleteClickListener3(SubscriptionFragment playlistFragment) {
        fragment = playlistFragment;
    }

    @Override
    public void onClick(View view) {
        // Kept on the fragment because the handler's delete case walks selectedPlaylists by index.
        fragment.selectedPlaylists = fragment.adapter.getSelectedPlaylists();
        if (fragment.selectedPlaylists.size() == 0) {
            fragment.showToast(R.string.choose_palylist_delete);
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(fragment.getActivity());
            confirmDialog.setMessage(R.string.sure_delete);
            confirmDialog.setNegativeButton(R.string.cancel, new EmptyDialogClickListener(this));
            confirmDialog.setPositiveButton(R.string.sure, new DeleteConfirmListener(this));
            confirmDialog.show();
        }
    }
}
