/*
 * Forwards PlayerProxy action callbacks to the detail view, toggling its controls on every action.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

class ViewRefreshListener implements PlayerProxy.ActionCallback
{
    final VideoDetailView outer;


    ViewRefreshListener(VideoDetailView outer)
    {
        this.outer=outer;
    }

    public void onAction(){outer.toggleControls();}
}
