/*
 * Runnable that sets the playlist row at the captured position to checked in the owning detail
 * view's list.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

class CheckItemTaskAlt implements Runnable
{
    final VideoDetailView outer;
    private final int position;


    CheckItemTaskAlt(VideoDetailView outer, int position)
    {
        this.outer=outer;
        this.position = position;
    }

    public void run()
    {
        outer.playList.setItemChecked(position, true);
    }
}
