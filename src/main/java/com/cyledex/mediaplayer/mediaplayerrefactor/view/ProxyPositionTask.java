/*
 * Positions the player over the player holder and starts playback. When the detail view is visible
 * and the holder exists, it passes the holder's offset within the parent layout and its measured
 * size to the controller, then calls play on the proxy view. Both values are also logged.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.util.Log;

class ProxyPositionTask implements Runnable
{
    final VideoDetailView outer;


    ProxyPositionTask(VideoDetailView outer)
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
            // Before the holder's first measure pass, these measured sizes are zero.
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
