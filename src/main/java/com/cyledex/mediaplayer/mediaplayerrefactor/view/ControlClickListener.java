/*
 * Handles taps on the bottom control bar: toggling playback, leaving fullscreen, and stepping to
 * the previous or next playlist item. It reads and drives state owned by the BottomController it
 * is given: the player, the play button, the playlist controller, and the handler whose message 1
 * hides the controls.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.view.View;

import com.cyledex.mediaplayer.mediaplayerrefactor.BaseYouTubePlayerActivity;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaItem;
import com.cyledex.res.AppResources;

class ControlClickListener implements View.OnClickListener
{
    final BottomController bottomController;

    ControlClickListener(final BottomController bottomController) {
        this.bottomController = bottomController;
    }

    @Override
    public void onClick(View v)
    {
        // Pausing or resuming swaps the icon to show what the next tap will do, then restarts the
        // auto-hide timer. Any pending message 1 is dropped first, so the controls hide 3000 ms
        // after the latest tap rather than after an earlier one.
        if (v.getId() == AppResources.IdRes.view_play)
        {
            if (bottomController.player.isPlaying())
            {
                bottomController.player.pause();
                bottomController.playButton.setImageResource(AppResources.DrawableRes.npyplayer_icon_full_play);

            }
            else
            {
                bottomController.player.play();
                bottomController.playButton.setImageResource(AppResources.DrawableRes.npyplayer_icon_full_pause);
            }
            bottomController.handler
                    .removeMessages(1);
            bottomController.handler.sendEmptyMessageDelayed(
                    1,
                    3000L);

        }
        else if (v.getId() == AppResources.IdRes.iv_quality)
        {
        }
        else if (v.getId() == AppResources.IdRes.iv_to_detail)
        {
            // Leaving fullscreen is handed to the player, and the auto-hide timer is left as it
            // is.
            bottomController.player.setFullscreen(false);
        }
        else if (v.getId() == AppResources.IdRes.view_play)
        {
        }
        else if (v.getId() == AppResources.IdRes.view_previous)
        {
            // The controls hide even when there is no previous item. The host context must be a
            // BaseYouTubePlayerActivity, or the cast below throws ClassCastException; the same
            // holds for the next branch.
            bottomController.hideControls();
            if (bottomController.playerController.hasPrevious()) {
                MediaItem item = bottomController.playerController.previous();
                ((BaseYouTubePlayerActivity) bottomController.getContext()).playVideo(item);
            }
        }
        else if (v.getId() == AppResources.IdRes.view_next)
        {
            bottomController.hideControls();
            if (bottomController.playerController.hasNext()) {
                MediaItem item = bottomController.playerController.next();
                ((BaseYouTubePlayerActivity)bottomController.getContext()).playVideo(item);
            }
        }
    }
}
