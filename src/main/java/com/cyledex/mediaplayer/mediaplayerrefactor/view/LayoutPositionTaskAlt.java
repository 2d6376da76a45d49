/*
 * Copies the playlist holder's measured size, and its offset from computeOffset, onto the playlist
 * header's FrameLayout params and relayouts it. It exits early when the view is invisible or the
 * holder is null.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.widget.FrameLayout;

class LayoutPositionTaskAlt implements Runnable
{
    final VideoDetailView outer;


    LayoutPositionTaskAlt(VideoDetailView  outer)
    {
        this.outer=outer;
    }

    public void run()
    {
        if (!outer.visible || outer.playListHolder == null)
        {
            return;
        }
        int width = outer.playListHolder.getMeasuredWidth();
        int height = outer.playListHolder.getMeasuredHeight();
        int xy[] = outer.computeOffset(outer.playListHolder, outer);

        // This cast requires the header's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) outer.playListHeader.getLayoutParams();
        params.leftMargin = xy[0];
        params.topMargin = xy[1];
        params.width = width;
        params.height = height;
        outer.playListHeader.requestLayout();

    }
}
