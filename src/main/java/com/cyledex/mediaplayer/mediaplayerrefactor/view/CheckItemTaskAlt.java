package com.cyledex.mediaplayer.mediaplayerrefactor.view;

/**
 * Posted task that marks the row at position as checked.
 */
class CheckItemTaskAlt implements Runnable
{
    final VideoDetailView outer;
    private final int position;


    CheckItemTaskAlt(VideoDetailView this$0, int position)
    {
        outer=this$0;
        this.position = position;
    }

    public void run()
    {
        outer.playList.setItemChecked(position, true);
    }
}
