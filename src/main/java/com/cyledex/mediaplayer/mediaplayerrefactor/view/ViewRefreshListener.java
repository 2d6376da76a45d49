package com.cyledex.mediaplayer.mediaplayerrefactor.view;

/**
 * Any proxy action toggles the detail controls.
 */
class ViewRefreshListener implements PlayerProxy.ActionCallback
{
    final VideoDetailView outer;


    ViewRefreshListener(VideoDetailView this$0)
    {
        outer=this$0;
    }

    public void onAction(){outer.toggleControls();}
}
