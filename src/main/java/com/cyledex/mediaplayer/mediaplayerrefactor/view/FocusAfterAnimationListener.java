/*
 * Gives the detail view's playlist focus through requestFocusFromTouch once an animation ends;
 * start, cancel and repeat callbacks do nothing.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.animation.Animator;

class FocusAfterAnimationListener implements Animator.AnimatorListener
{
    final VideoDetailView outer;


    FocusAfterAnimationListener(VideoDetailView outer)
    {
        this.outer=outer;
    }

    public void onAnimationStart(Animator animator)
    {
    }

    public void onAnimationEnd(Animator animator)
    {
        // Android animators also call onAnimationEnd after a cancel, so focus is requested in that
        // case too.
        outer.playList.requestFocusFromTouch();
    }

    public void onAnimationCancel(Animator animator)
    {
    }

    public void onAnimationRepeat(Animator animator)
    {
    }
}
