/*
 * Sets the BottomController's settings panel to GONE once its animation finishes, so the panel
 * takes no layout space or input after animating out; start and repeat are only logged.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

class SettingsAnimationListener implements Animation.AnimationListener {

    final BottomController bottomController;

    SettingsAnimationListener(BottomController bottomController) {
        this.bottomController = bottomController;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Log.d("FullScreenOtherSettingsView ", "onAnimationStart");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        bottomController.settingsPanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Log.d("FullScreenOtherSettingsView ", "onAnimationRepeat");
    }
}
