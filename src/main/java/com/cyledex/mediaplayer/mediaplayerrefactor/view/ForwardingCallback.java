/*
 * Relays player size changes from PlayerProxy's SizeCallback to BottomController.updateSize,
 * passing width and height through unchanged.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

class ForwardingCallback implements PlayerProxy.SizeCallback {

    final BottomController bottomController;

    ForwardingCallback(BottomController bottomController) {
        this.bottomController = bottomController;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        bottomController.updateSize(width, height);
    }
}
