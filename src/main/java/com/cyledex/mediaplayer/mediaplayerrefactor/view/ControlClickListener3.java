/*
 * Dispatches clicks from the video detail controls by view id. The controls switch between the
 * detail and mini player, close the view, change the playback mode, open or collapse the playlist,
 * skip tracks, share the selected item and request permissions for the playlist's files. Most
 * branches delegate to the owning VideoDetailView or its playlist service. Skipped-to items are
 * handed to the hosting BaseYouTubePlayerActivity to play, so the view's context must be that
 * activity or the casts throw ClassCastException.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.app.Activity;
import android.view.View;
import com.cyledex.mediaplayer.mediaplayerrefactor.BaseYouTubePlayerActivity;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.FileItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.Playlist2;
import com.cyledex.res.AppResources;

import java.util.ArrayList;
import java.util.List;

class ControlClickListener3 implements View.OnClickListener
{
    final VideoDetailView outer;


    ControlClickListener3(VideoDetailView outer)
    {
        this.outer = outer;
    }

    public void onClick(View v)
    {
        if (v.getId() == AppResources.IdRes.detail_tv_to_small_tv)
        {
            BaseYouTubePlayerActivity.PlayerMode mode = ((BaseYouTubePlayerActivity) outer.getContext()).getMode();
            // Only the two detail modes react here; in any other mode this button does nothing.
            if (mode.equals(BaseYouTubePlayerActivity.PlayerMode.VIDEO_DETAIL_WITH_MINI_TV))
            {
                outer.sendPlayerEvent("PLAYER_EVENT_TYPE_CLOSE_DETAIL");
            } else if (mode.equals(BaseYouTubePlayerActivity.PlayerMode.VIDEO_DETAIL))
            {
                outer.sendPlayerEvent("player_event_type_switchminimize");
            }

        } else if (v.getId() == AppResources.IdRes.detail_add_id)
        {
            outer.onAddClicked();
        } else if (v.getId() == AppResources.IdRes.detail_to_close)
        {
            // Orientation callbacks are stopped before the close event goes out.
            outer.orientationListener.disable();
            outer.sendPlayerEvent("PLAYER_EVENT_TYPE_CLOSE");
        } else if (v.getId() == AppResources.IdRes.img_play_mode)
        {
            // nextPlayMode supplies the mode to switch to, and the service is then told to use it.
            Playlist2.PlaybackMode playMode = outer.nextPlayMode();
            outer.playListService.setPlaybackMode(playMode);
        } else if (AppResources.IdRes.img_playlist_switcher == v.getId()
                || AppResources.IdRes.tv_label == v.getId()
                || AppResources.IdRes.rl_list_info == v.getId())
        {
            // A set animating flag takes the collapse path: the switcher icon changes and
            // positionPlayList runs. Otherwise the other icon is shown and the list animates open.
            if (outer.animating)
            {
                outer.playListSwitcher.setImageResource(AppResources.DrawableRes.npyplayer_icon_playlist_s);
                outer.positionPlayList();
            } else
            {
                outer.playListSwitcher.setImageResource(AppResources.DrawableRes.npyplayer_icon_playlist_h);

                outer.animateOpen();
            }
        } else if (AppResources.IdRes.img_play_previous == v.getId())
        {
            // canSkipBack is checked first so skipBack is only called when a previous item exists.
            if (outer.playListService.canSkipBack())
            {
                MediaItem item = outer.playListService.skipBack();
                ((BaseYouTubePlayerActivity) outer.getContext()).playVideo(item);
            }
        } else if (v.getId() == AppResources.IdRes.detail_to_share_id)
        {
            // The selected item must be non-null, because its title and URI string are read
            // directly for the share call.
            MediaItem vi = outer.playListSvc.getSelectedItem();
            outer.shareService.shareFromView((Activity) outer.getContext(), outer.parentLayout, vi.getTitle(), vi.getUri().toString(), false);
        } else if (AppResources.IdRes.img_play_next == v.getId())
        {

            // Like the previous button, next is called only after canNext confirms a following
            // item.
            if (outer.playListService.canNext())
            {
                MediaItem item = outer.playListService.next();
                ((BaseYouTubePlayerActivity) outer.getContext()).playVideo(item);
            }
        } else if (v.getId() == AppResources.IdRes.img_addall)
        {
            List<MediaItem> items = outer.playListService.getPlaylist().getItems();
            List<String> labels = new ArrayList<>();
            for (MediaItem mediaItem : items)
            {
                // Every playlist item must be a FileItem or this cast throws; the labels keep the
                // playlist's order.
                labels.add(((FileItem) mediaItem).getLabel());
            }
            outer.youTubeHelper.requestPermissions((Activity) outer.getContext(), labels);
        }
    }
}
