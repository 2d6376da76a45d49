/*
 * Turns taps on the small player's control buttons into actions on the owning SmallPlayerView,
 * identified by view id. Close and detail end in a broadcast through the owner. Fullscreen first
 * adds the custom-layout flag on phones. Play resumes the player. Previous and next hide the
 * controls and ask the play-list controller for the adjacent item, which the hosting activity then
 * plays. The listener keeps no state of its own and works on the owner's package-visible fields.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.view.View;

import com.google.android.youtube.player.YouTubePlayer;
import com.cyledex.mediaplayer.mediaplayerrefactor.BaseYouTubePlayerActivity;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaItem;
import com.cyledex.itube.util.DeviceUtils;
import com.cyledex.res.AppResources;

class ControlClickListener4 implements View.OnClickListener
{
    final SmallPlayerView owner;

    ControlClickListener4(SmallPlayerView owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		if (v.getId() == AppResources.IdRes.view_close) {
        	owner.sendPlayerEvent(owner.getContext(), SmallPlayerView.EVENT_CLOSE);
        } else if (v.getId() == AppResources.IdRes.view_fullscrean) {
            if("phone" == DeviceUtils.getDeviceType(owner.getContext()))
            {
                // The flag is OR-ed into the current flags so that flags already set are kept, for
                // example fullscreen control flags of 0 become just FULLSCREEN_FLAG_CUSTOM_LAYOUT.
                int controlFlags = owner.getFullscreenControlFlags();
                controlFlags = controlFlags | YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT;
                owner.setFullscreenControlFlags(controlFlags);
            }
            owner.fullscreenRequested = true;
            owner.setFullscreen(true);
        } else if (v.getId() == AppResources.IdRes.view_play) {
            if (owner.player != null) {
                owner.player.play();
            }
        } else if (v.getId() == AppResources.IdRes.view_detail) {
            owner.openDetail();
        } else if (v.getId() == AppResources.IdRes.view_previous) {
            // The controls are hidden even when there is no previous item to move to.
            owner.setControlsVisible(false);
            if (owner.playListManager.canSkipBack()) {
                MediaItem videoItem = owner.playListManager.skipBack();
                ((BaseYouTubePlayerActivity)owner.getContext()).playVideo(videoItem);
            }
        } else if (v.getId() == AppResources.IdRes.view_next) {
            owner.setControlsVisible(false);
            if (owner.playListManager.canNext()) {
                MediaItem videoItem = owner.playListManager.next();
                ((BaseYouTubePlayerActivity)owner.getContext()).playVideo(videoItem);
            }
        }
	}
}
