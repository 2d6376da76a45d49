/*
 * Swaps views by hiding the mini player first and then showing the full-screen view.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

public class HideTransition implements Transition<MiniPlayerView, FullScreenView> {
    @Override
    public void apply(MiniPlayerView miniPlayer, FullScreenView fullScreenView) {
        miniPlayer.hide();
        fullScreenView.show();
    }
}
