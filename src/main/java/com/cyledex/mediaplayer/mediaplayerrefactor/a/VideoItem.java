/*
 * Media item subtype with no fields or behaviour of its own.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.a;

public class VideoItem extends MediaItem
{
}
