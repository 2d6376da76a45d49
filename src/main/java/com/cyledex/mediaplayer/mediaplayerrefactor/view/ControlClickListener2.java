/*
 * Routes taps on the full-screen action bar by view id. The list, clock and settings buttons hide
 * the bottom controller before opening their panel on the right. The title and detail buttons
 * store an event type on the view and turn off full screen, which lets FullscreenStateListener
 * broadcast that event. The close button empties the shared playlist service and broadcasts at
 * once.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.view.View;

import com.cyledex.core.WallManager;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PlayerController;
import com.cyledex.res.AppResources;

class ControlClickListener2 implements View.OnClickListener {

    final FullScreenView fullScreenView;
    ControlClickListener2(FullScreenView fullScreenView) {
        this.fullScreenView = fullScreenView;
    }

    @Override
    public void onClick(View v) {
        // Title tap and back press both record a minimize and leave full screen; the event is sent
        // once the player has left it.
        if (v.getId() == AppResources.IdRes.tv_name) {
            fullScreenView.lastEventType = "player_event_type_switchminimize";
            fullScreenView.getProxyView().setFullscreen(false);
        } else if (v.getId() == AppResources.IdRes.iv_list) {
            fullScreenView.bottomController.hide();
            // The playlist panel docks on the right, the same side as the clock and settings
            // popups.
            fullScreenView.sidePanel.show(FullScreenPlayList.DockSide.RIGHT);
        } else if (v.getId() == AppResources.IdRes.iv_clock) {
            fullScreenView.bottomController.hide();
            fullScreenView.clockPopup.show(PopupView.PopupSide.RIGHT);
        } else if (v.getId() == AppResources.IdRes.iv_other_setting) {
            fullScreenView.bottomController.hide();
            fullScreenView.listPopup.show(PopupView.PopupSide.RIGHT);
        }
        // Detail へ遷移
        else if (v.getId() == AppResources.IdRes.iv_to_detail) {
            // Follows the same path as the title tap, but FullscreenStateListener will report a
            // switch to the detail screen.
            fullScreenView.lastEventType = "player_event_type_switchdetail";
            fullScreenView.getProxyView().setFullscreen(false);
        } else if (v.getId() == AppResources.IdRes.iv_close) {
            ((PlayerController) WallManager.getInstance().getService("SERVICE_PLAY_LIST")).clear();
            fullScreenView.sendPlayerEvent("PLAYER_EVENT_TYPE_CLOSE");
        } else if (v.getId() == AppResources.IdRes.iv_screen_lock) {
            fullScreenView.toggleScreenLock();
        }

    }

}
