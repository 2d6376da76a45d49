/*
 * Media item subtype that adds nothing beyond MediaItem's own fields.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.a;

public class StreamItem extends MediaItem
{
    // Id,Name,直接全部使用MediaItem的
}
