/*
 * When the animation ends, the detail view's translationY is set back to zero and its alpha back
 * to one before hide is called. The view is therefore hidden with its transform undone.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.animation.Animator;

class ResetViewAnimatorListener implements Animator.AnimatorListener
{
    final VideoDetailView outer;


    ResetViewAnimatorListener(VideoDetailView outer)
    {
        this.outer=outer;
    }

    public void onAnimationStart(Animator animator)
    {
    }

    public void onAnimationEnd(Animator animator)
    {
        outer.setTranslationY(0.0F);
        outer.setAlpha(1.0F);
        outer.hide();
    }

    public void onAnimationCancel(Animator animator)
    {
    }

    public void onAnimationRepeat(Animator animator)
    {
    }
}
