package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Shows the mini TV once the player has moved into its rectangle.
 */
class AnimateToListener extends AnimatorListenerAdapter {
    private final MiniPlayerView owner;

    AnimateToListener(MiniPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.show();
    }
}
