/*
 * Attached by HideSlideRunnable in animation mode 1. When the animation ends, it sets the owner's
 * playlist to GONE and sets its translationY back to zero; the remaining callbacks are empty.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.animation.Animator;
import android.view.View;

class HideSlideEndListenerAlt implements Animator.AnimatorListener
{
    final HideSlideRunnable owner;


    HideSlideEndListenerAlt(HideSlideRunnable owner)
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
