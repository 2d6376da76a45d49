/*
 * Lays the playlist header exactly over the playlist holder. It copies the holder's measured size
 * and its offset within the detail view into the header's margins, then requests layout. It does
 * nothing while hidden or without a holder.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.widget.FrameLayout;

class LayoutPositionTask implements Runnable
{
    final VideoDetailView outer;


    LayoutPositionTask(VideoDetailView outer)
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
        // The header must sit in a FrameLayout, or this cast throws.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) outer.playListHeader.getLayoutParams();
        params.leftMargin = xy[0];
        params.topMargin = xy[1];
        params.width = width;
        params.height = height;
        outer.playListHeader.requestLayout();

    }
}
