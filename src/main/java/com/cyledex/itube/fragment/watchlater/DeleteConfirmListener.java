package com.cyledex.itube.fragment.watchlater;

import android.content.DialogInterface;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.DeleteProgressDialog;

/**
 * Starts deleting the selected playlists one at a time. Only the first removal is requested here;
 * deleteIndex tracks progress for the handler.
 */
class DeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final DeleteClickListener2 owner;

  DeleteConfirmListener(DeleteClickListener2 owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.owner.owner.pageBar = new DeleteProgressDialog(this.owner.owner.getActivity());
    // The progress text starts as, for example, "...0/3" for three selected playlists.
    this.owner.owner.pageBar.messageView.setText(this.owner.owner.getActivity().getString(R.string.delete_already) + 0 + "/" + this.owner.owner.selectedPlaylists.size());
    this.owner.owner.pageBar.show();
    this.owner.owner.deleteIndex = 0;
    // selectedPlaylists is non-empty here, because the delete click listener only opens the dialog
    // when something is selected.
    this.owner.owner.playlistService.deletePlaylist(this.owner.owner.accessToken, this.owner.owner.selectedPlaylists.get(0).getId());
  }
}
