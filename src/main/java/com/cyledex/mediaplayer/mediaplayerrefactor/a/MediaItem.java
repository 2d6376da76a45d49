/*
 * Mutable holder for one playable entry: a numeric id used for lookups, a title for display, and a
 * path and Uri for playback. No field is validated or defaulted, so each string or Uri getter
 * returns null, and getMediaId returns 0, until its setter has run. PlaylistManager compares
 * mediaId values in its id lookups and containsItem, and compares item references in removeItem.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.a;

import android.net.Uri;

/**
 * Artist有可能null
 */
public class MediaItem
{
    private String displayName;
    private String title;
    private String path;
    private String artist;
    private Uri uri;

    /**
     * Defaults to 0, so items whose id was never set all share the id 0 and match each other in id
     * lookups.
     */
    private long mediaId;

    /**
     * 内部判定使用,mediaId
     */
    public long getMediaId()
    {
        return mediaId;
    }

    public void setMediaId(long mediaId)
    {
        this.mediaId = mediaId;
    }

    /**
     * 显示使用 title
     */
    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * 播放使用 path,uri
     */
    public String getPath()
    {
        return path;
    }

    public Uri getUri()
    {
        return uri;
    }

    /**
     * 显示使用 other
     */
    public String getArtist()
    {
        return artist;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * setter
     */

    public void setUri(Uri uri)
    {
        this.uri = uri;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }
}
