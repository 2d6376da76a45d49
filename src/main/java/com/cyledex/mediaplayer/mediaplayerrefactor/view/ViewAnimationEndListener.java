/*
 * Calls show on the detail view when its animation ends; Android also delivers onAnimationEnd
 * after a cancel.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.animation.Animator;

class ViewAnimationEndListener implements Animator.AnimatorListener
{
    final VideoDetailView outer;


    ViewAnimationEndListener(VideoDetailView outer)
    {
        this.outer=outer;
    }

    public void onAnimationStart(Animator animator)
    {
    }

    public void onAnimationEnd(Animator animator)
    {
        outer.show();
    }

    public void onAnimationCancel(Animator animator)
    {
    }

    public void onAnimationRepeat(Animator animator)
    {
    }
}
