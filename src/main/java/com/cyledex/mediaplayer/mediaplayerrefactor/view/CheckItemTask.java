/*
 * Marks the row at the stored position in the owning detail view's playlist as checked whenever it
 * runs.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

class CheckItemTask implements Runnable
{
    final VideoDetailView outer;

    private final int position;


    CheckItemTask(VideoDetailView outer, int position)
    {
        this.outer=outer;
        this.position = position;
    }

    public void run()
    {
        outer.playList.setItemChecked(position, true);
    }
}
