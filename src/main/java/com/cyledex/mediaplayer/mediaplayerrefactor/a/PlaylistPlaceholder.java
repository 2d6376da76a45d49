/*
 * Empty class with no fields or methods, holding no state.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.a;

public class PlaylistPlaceholder
{
}
