package com.cyledex.mediaplayer.mediaplayerrefactor.view;

/**
 * Posted task that checks the playlist row at position.
 */
class CheckItemTaskB implements Runnable
{
    final VideoDetailView outer;

    private final int position;


    CheckItemTaskB(VideoDetailView this$0, int position)
    {
        outer=this$0;
        this.position = position;
    }

    public void run()
    {
        outer.playList.setItemChecked(position, true);
    }
}
