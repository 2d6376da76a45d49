/*
 * Slides the detail view's playlist out while fading it to transparent. The owner's animation mode
 * picks the direction: mode 0 moves it vertically, and mode 1 moves it right toward the parent's
 * edge. Any other mode leaves the list untouched. A matching end listener then hides the list.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.view.animation.AccelerateInterpolator;

class HideSlideRunnable implements Runnable
{
    final VideoDetailView outer;

    private final int startXY[];
    private final int endXY[];


    HideSlideRunnable(VideoDetailView outer, int[] startXY, int[] endXY)
    {
        this.outer=outer;
        this.startXY = startXY;
        this.endXY = endXY;
    }

    public void run()
    {
        int animation_mode = outer.getAnimationMode();
        if (animation_mode == 0)
        {
            outer.playList.animate()
                    .setInterpolator(new AccelerateInterpolator())
                    .translationY(startXY[1] - endXY[1])
                    .alpha(0.0F)
                    .setListener(new HideSlideEndListener(this));
        } else if (animation_mode == 1)
        {
            int width = outer.playerHolder.getMeasuredWidth();
            int parentWidth = outer.getMeasuredWidth();
            // This writes into the caller's array. For example, player width 400 and start x 50
            // give 450; with parent width 1080, the list slides 630 pixels.
            startXY[0] = width + startXY[0];

            int dist = parentWidth - startXY[0];
            outer.playList.animate()
                    .setInterpolator(new AccelerateInterpolator())
                    .translationX(dist)
                    .alpha(0.0F)
                    .setListener(new HideSlideEndListenerAlt(this));
        }
    }
}
