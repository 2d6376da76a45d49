/*
 * Holds a list position and, when run, checks that row in the owning detail view's playlist.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

class CheckItemTaskB implements Runnable
{
    final VideoDetailView outer;

    private final int position;


    CheckItemTaskB(VideoDetailView outer, int position)
    {
        this.outer=outer;
        this.position = position;
    }

    public void run()
    {
        outer.playList.setItemChecked(position, true);
    }
}
