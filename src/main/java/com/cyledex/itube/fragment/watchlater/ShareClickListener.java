/*
 * Opens PopupHelper's share menu for PlaylistManagerFragment, anchored to its rootView, with null
 * for both middle arguments and true for the last.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.cyledex.itube.util.PopupHelper;

class ShareClickListener
  implements View.OnClickListener
{
  final PlaylistManagerFragment owner;

  ShareClickListener(PlaylistManagerFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
    PopupHelper.showShareMenu(this.owner.getActivity(), this.owner.rootView, null, null, true);
  }
}
