package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Hides the mini TV once the player has moved out of it.
 */
class AnimateBackListener extends AnimatorListenerAdapter {
    private final MiniPlayerView owner;

    AnimateBackListener(MiniPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.hide();
    }
}
