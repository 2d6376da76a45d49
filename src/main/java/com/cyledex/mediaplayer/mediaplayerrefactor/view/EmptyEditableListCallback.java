/*
 * Fulfils EditableListView.ListListener with empty handlers, so pull-start and refresh events from
 * the list are ignored.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

class EmptyEditableListCallback implements EditableListView.ListListener
{
    final VideoDetailView outer;


    EmptyEditableListCallback(VideoDetailView outer)
    {
        this.outer=outer;
    }

    public void onPullStart()
    {
    }

    public void onRefresh()
    {
    }
}
