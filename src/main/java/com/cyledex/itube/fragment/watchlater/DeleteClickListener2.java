/*
 * Handles the delete button of PlaylistManagerFragment: it copies the adapter's selected playlists
 * into the fragment, shows a toast when none are chosen, and otherwise opens a confirmation dialog
 * whose cancel button does nothing and whose confirm button starts the deletion.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.ConfirmDialog;

class DeleteClickListener2
  implements View.OnClickListener
{
  final PlaylistManagerFragment owner;

  DeleteClickListener2(PlaylistManagerFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
    // The selection is stored on the owner because DeleteConfirmListener reads it from there once
    // the dialog is confirmed.
    this.owner.selectedPlaylists = this.owner.adapter.getSelectedPlaylists();
    if (this.owner.selectedPlaylists.size() == 0)
    {
      this.owner.showToast(R.string.choose_palylist_delete);
      return;
    }
    ConfirmDialog dialog = new ConfirmDialog(this.owner.getActivity());
    dialog.setMessage(R.string.sure_delete);
    dialog.setNegativeButton(R.string.cancel, new DeleteCancelListener(this));
    dialog.setPositiveButton(R.string.sure, new DeleteConfirmListener(this));
    dialog.show();
  }
}
