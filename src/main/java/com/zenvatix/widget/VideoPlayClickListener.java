/*
 * Starts playback of a PadLayoutPlayer's bound video when the img_play view is clicked; clicks on
 * other views are ignored. It builds a FileItem from the video's id, snippet and duration, and
 * clears the thumbnail. It then asks the SERVICE_PLAY_LIST PlayerController to replay an existing
 * entry with the same id hash, or to play the new item. Finally it has the hosting BaseActivity
 * play the item and switch to VIDEO_DETAIL mode. owner.video must be bound before a click, since
 * its fields are read without null checks.
 */
package com.zenvatix.widget;

import android.net.Uri;
import android.view.View;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.poptube.R;
import com.cyledex.core.WallManager;
import com.cyledex.itube.util.FormatUtils;
import com.cyledex.mediaplayer.mediaplayerrefactor.BaseYouTubePlayerActivity;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.FileItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PlayerController;
import com.nostra13.universalimageloader.core.ImageLoader;

class VideoPlayClickListener implements View.OnClickListener {

    VideoPlayClickListener(PadLayoutPlayer padLayoutPlayer) { this.owner = padLayoutPlayer; }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.img_play) {
            String vid = owner.video.getId();

            FileItem fileItem = new FileItem();
            fileItem.setLabel(vid);
            fileItem.setArtist(owner.video.getSnippet().getChannelTitle());
            // The media id is vid.hashCode(), the same key used below to look up and replay an
            // existing item.
            fileItem.setMediaId(vid.hashCode());
            fileItem.setPath(owner.video.getSnippet().getTitle());
            fileItem.setTitle("http://m.youtube.com/watch?v=" + vid);
            fileItem.setUri(Uri.parse(owner.video.getSnippet().getThumbnails().getMedium().getUrl()));
            fileItem.setDisplayName(FormatUtils.formatIsoDuration(
                    owner.video.getContentDetails().getDuration()));

            // Blanks the thumbnail and cancels any pending ImageLoader task for it, so a load
            // still in flight does not draw into the view afterwards.
            owner.thumbnailView.setImageResource(android.R.color.transparent);
            ImageLoader.getInstance().cancelDisplayTask(owner.thumbnailView);

            BaseActivity activity = (BaseActivity) owner.getContext();
            PlayerController playerService = (PlayerController) WallManager.
                    getInstance().getService("SERVICE_PLAY_LIST");
            if(playerService.getItemById(vid.hashCode())!=null) {
                // 如果已经存在，则播放
                playerService.playItemById((long) vid.hashCode());
            } else {
                playerService.playItem(fileItem);
            }


            activity.playVideo(fileItem);
            activity.switchMode(BaseYouTubePlayerActivity.PlayerMode.VIDEO_DETAIL);
        }
    }

    final PadLayoutPlayer owner;
}
