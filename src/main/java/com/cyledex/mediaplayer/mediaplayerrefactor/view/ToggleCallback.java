/*
 * Player action callback installed by MiniPlayerView.show. Each action flips the mini player
 * between expanded and collapsed.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

class ToggleCallback implements PlayerProxy.ActionCallback {
    private final MiniPlayerView owner;

    ToggleCallback(MiniPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        owner.toggleExpanded();
    }
}
