/*
 * Dialog button handler for PlaylistManagerFragment whose onClick is empty, so pressing that
 * button starts no action.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.DialogInterface;

class DialogNoOpListener
  implements DialogInterface.OnClickListener
{
  final PlaylistManagerFragment owner;

  DialogNoOpListener(PlaylistManagerFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
