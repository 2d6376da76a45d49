package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.animation.Animator;

/**
 * Passes the scale animation's events on to the listener given to animateRect, which may be null.
 */
class ScaleAnimationListener implements Animator.AnimatorListener {
    private final Animator.AnimatorListener listener;

    ScaleAnimationListener(ScaleAnimationTask owner, Animator.AnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (listener != null) listener.onAnimationStart(animator);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (listener != null) listener.onAnimationEnd(animator);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (listener != null) listener.onAnimationCancel(animator);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        if (listener != null) listener.onAnimationRepeat(animator);
    }
}
