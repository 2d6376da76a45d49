/*
 * Dialog button handler bound to one playlist; when clicked it passes that playlist to the owning
 * fragment's deletePlaylist.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.DialogInterface;

import com.google.api.services.youtube.model.Playlist;

class DeletePlaylistListener
  implements DialogInterface.OnClickListener
{
  final PlaylistManagerFragment owner;
  private final Playlist playlist;

  DeletePlaylistListener(PlaylistManagerFragment owner, Playlist playlist)
  {
    this.owner = owner;
    this.playlist = playlist;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.owner.deletePlaylist(this.playlist);
  }
}
