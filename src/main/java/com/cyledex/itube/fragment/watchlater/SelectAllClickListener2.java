/*
 * Toggles select-all for PlaylistManagerFragment's adapter through the shared MainActivity.dialog
 * buttons: it selects or clears every item, refreshes the list and relabels both buttons, with the
 * delete label carrying the count, for example "(7)" for seven playlists.
 */
package com.cyledex.itube.fragment.watchlater;

import android.view.View;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;

class SelectAllClickListener2
  implements View.OnClickListener
{
  final PlaylistManagerFragment owner;

  SelectAllClickListener2(PlaylistManagerFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
    // The button's current text decides the direction; any text other than the selectall string,
    // including noselectall, leads to deselecting everything.
    if (MainActivity.dialog.selectAllButton.getText().equals(this.owner.getResources().getString(R.string.selectall)))
    {
      this.owner.adapter.selectAll();
      this.owner.adapter.notifyDataSetChanged();
      MainActivity.dialog.selectAllButton.setText(this.owner.getResources().getString(R.string.noselectall));
      MainActivity.dialog.deleteButton.setText(this.owner.getString(R.string.delete) + "(" + this.owner.adapter.getCount() + ")");
      return;
    }
    MainActivity.dialog.selectAllButton.setText(this.owner.getResources().getString(R.string.selectall));
    this.owner.adapter.deselectAll();
    this.owner.adapter.notifyDataSetChanged();
    MainActivity.dialog.deleteButton.setText(this.owner.getString(R.string.delete) + "(" + 0 + ")");
  }
}
