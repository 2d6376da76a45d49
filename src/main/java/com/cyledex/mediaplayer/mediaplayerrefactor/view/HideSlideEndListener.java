/*
 * Completes the vertical hide slide started by HideSlideRunnable in mode 0. When the animation
 * ends, the playlist is set to GONE and its Y translation is returned to zero, so it is no longer
 * offset when next made visible.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.animation.Animator;
import android.view.View;

class HideSlideEndListener implements Animator.AnimatorListener
{
    final HideSlideRunnable owner;


    HideSlideEndListener(HideSlideRunnable owner)
    {
        this.owner=owner;
    }

    public void onAnimationStart(Animator animation)
    {
    }

    public void onAnimationEnd(Animator animation)
    {
        owner.outer.playList.setVisibility(View.GONE);
        owner.outer.playList.setTranslationY(0.0F);
    }

    public void onAnimationCancel(Animator animation)
    {
    }

    public void onAnimationRepeat(Animator animation)
    {
    }
}
