/*
 * Media item that adds one free-form label string, stored and returned unchanged.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.a;

public class FileItem extends MediaItem
{

    private String label;

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }
}
