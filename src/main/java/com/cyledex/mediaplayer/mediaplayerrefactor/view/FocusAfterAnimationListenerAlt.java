/*
 * Requests touch-mode focus for the detail view's playlist when the animation ends, leaving the
 * other three animator callbacks empty.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.animation.Animator;

class FocusAfterAnimationListenerAlt implements Animator.AnimatorListener
{
    final VideoDetailView outer;


    FocusAfterAnimationListenerAlt(VideoDetailView outer)
    {
        this.outer=outer;
    }

    public void onAnimationStart(Animator animator)
    {
    }

    public void onAnimationEnd(Animator animator)
    {
        // Also runs after a cancel, because Android animators follow onAnimationCancel with
        // onAnimationEnd.
        outer.playList.requestFocusFromTouch();
    }

    public void onAnimationCancel(Animator animator)
    {
    }

    public void onAnimationRepeat(Animator animator)
    {
    }
}
