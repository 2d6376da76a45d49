package com.cyledex.mediaplayer.mediaplayerrefactor.model;

import com.cyledex.mediaplayer.mediaplayerrefactor.a.PlaylistManager;

/**
 * The playlist a play-queue service starts with: an empty PlaylistManager in list mode.
 */
public class DefaultPlaylist extends PlaylistManager {
}
