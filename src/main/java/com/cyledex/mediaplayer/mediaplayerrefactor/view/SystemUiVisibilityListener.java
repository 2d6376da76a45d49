/*
 * Handles the system bars reappearing over the full-screen player, which Android reports by
 * clearing SYSTEM_UI_FLAG_FULLSCREEN. This happens only while full screen shows and no side, clock
 * or list panel is open. The change dismisses the first-show tip if it is attached, and otherwise
 * opens the bottom controller.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final FullScreenView fullScreenView;

    SystemUiVisibilityListener(FullScreenView fullScreenView) {
        this.fullScreenView = fullScreenView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        FullScreenView.LOGGER.info("onSystemUiVisibilityChange visibility:" + visibility + "    " + "View.SYSTEM_UI_FLAG_FULLSCREEN:" + View.SYSTEM_UI_FLAG_FULLSCREEN);
        // A clear bit means the status bar is visible; a set bit is only logged.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            FullScreenView.LOGGER.info("onSystemUiVisibilityChange visible");
            if (fullScreenView.fullscreenShowing) {
                if (!fullScreenView.sidePanel.isShowing()
                        && !fullScreenView.clockPopup.isShowing()
                        && !fullScreenView.listPopup.isShowing()) {
                    if (fullScreenView.fullScreenTip != null
                            && (fullScreenView.fullScreenTip.isAttached())) {
                        FullScreenView.LOGGER.info("onSystemUiVisibilityChange mFullScreenTipView.hideView()");
                        fullScreenView.fullScreenTip.detach();
                    } else if (!fullScreenView.bottomController.isShowing()) {
                        fullScreenView.bottomController.show(PopupView.PopupSide.BOTTOM);
                    }
                }
            }
        } else {
            FullScreenView.LOGGER.info("onSystemUiVisibilityChange NOT visible");
        }
    }
}
