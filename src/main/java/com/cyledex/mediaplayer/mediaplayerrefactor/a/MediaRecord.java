/*
 * Serializable record of one entry, holding a title, artist, url, duration and path with plain
 * getters and setters. None of the setters checks its value. The explicit serialVersionUID keeps
 * the class's stream identity fixed instead of letting Java compute it from the class shape.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.a;

import java.io.Serializable;

public class MediaRecord implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String title;
    private String artist;
    private String url;
    private long duration;
    private String path;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getArtist()
    {
        return artist;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public long getDuration()
    {
        return duration;
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

}
