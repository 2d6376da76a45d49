/*
 * Serves as the player proxy's action callback while full screen is showing; each action slides
 * the bottom controller in from the bottom edge. It is installed by FullScreenView.show.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

class FullScreenHideListener implements PlayerProxy.ActionCallback {
    final FullScreenView fullScreenView;

    FullScreenHideListener(FullScreenView fullScreenView) {
        this.fullScreenView = fullScreenView;
    }

    @Override
    public void onAction() {
        int uiOptions = fullScreenView.decorView.getSystemUiVisibility();
        fullScreenView.bottomController.show(PopupView.PopupSide.BOTTOM);
    }
}
