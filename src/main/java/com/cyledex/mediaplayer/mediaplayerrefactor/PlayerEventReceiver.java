/*
 * Maps the "player_event_key" extra of a player-event broadcast to activity actions: the three
 * switch keys call switchMode, close calls closePlayer, close-detail dismisses the detail view,
 * and clock-end pauses the proxy. Each comparison calls equals on the literal, so a missing key or
 * an unknown value does nothing.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayerEventReceiver extends BroadcastReceiver {
	 final BaseYouTubePlayerActivity activity;
	PlayerEventReceiver(BaseYouTubePlayerActivity activity) {
		this.activity=activity;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		BaseYouTubePlayerActivity.LOG.info("onReceive");
		String playerEventKey = intent.getStringExtra("player_event_key");
		if ("player_event_type_switchdetail".equals(playerEventKey)) {
			activity.switchMode(BaseYouTubePlayerActivity.PlayerMode.VIDEO_DETAIL);
		

		} else if ("player_event_type_switchfullscreen".equals(playerEventKey)) {
			activity.switchMode(BaseYouTubePlayerActivity.PlayerMode.FULL_SCREEN);

		} else if ("player_event_type_switchminimize".equals(playerEventKey)) {
			activity.switchMode(BaseYouTubePlayerActivity.PlayerMode.MINI_TV);


		} else if ("PLAYER_EVENT_TYPE_CLOSE".equals(playerEventKey)) {
			BaseYouTubePlayerActivity.LOG.info("PLAYER_EVENT_TYPE_CLOSE");
			BaseYouTubePlayerActivity.closePlayerStatic(activity);
		} else if ("PLAYER_EVENT_TYPE_CLOSE_DETAIL".equals(playerEventKey)) {
			if (!activity.miniTvPlayer.isShown()) {
				if (activity.proxyControl != null) {
					activity.proxyControl.stopPlayback();
				}
				activity.miniTvPlayer.hide();
				activity.switchMode(BaseYouTubePlayerActivity.PlayerMode.UNKNOWN);
			} else {
				activity.unknownSwitcher.start(activity.videoDetailPlayer);
				activity.currentMode = BaseYouTubePlayerActivity.PlayerMode.MINI_TV;
			}
			// The fullscreen flag is cleared in both branches.
			activity.setFullscreenFlags(false);

		} else if ("PLAYER_EVENT_TYPE_CLOCK_TIME_END".equals(playerEventKey)) {
			if (activity.proxyControl != null) {
				activity.proxyControl.pause();
			}
		}
	}

}
