/*
 * If the view is visible and has a player holder, this hands the controller the holder's offset in
 * the parent layout plus its measured width and height, then starts the proxy view playing.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.util.Log;

class ProxyPositionTaskAlt implements Runnable
{
    final VideoDetailView outer;


    ProxyPositionTaskAlt(VideoDetailView outer)
    {
        this.outer = outer;
    }

    public void run()
    {
        if (!outer.visible || outer.playerHolder == null)
        {
            return;
        } else
        {
            // Before the holder has been measured, the width and height read as zero.
            int w = outer.playerHolder.getMeasuredWidth();
            int h = outer.playerHolder.getMeasuredHeight();

            int xy[] = outer.computeOffset(outer.playerHolder, outer.parentLayout);
            Log.d("ddd2", (new StringBuilder()).append("xy[0]=").append(xy[0]).append("xy[1]=").append(xy[1]).toString());
            Log.d("ddd2", (new StringBuilder()).append("width=").append(w).append("height=").append(h).toString());
            outer.playerController.setRect(xy[0], xy[1], w, h);
            outer.getProxyView().play();

            return;
        }
    }
}
