/*
 * Feeds playlist rows to an Android list from a player service that the constructor looks up by
 * key. Count, items and ids are read from that service on each call, so the list shows the
 * service's contents at the time it asks. getView inflates one of two row layouts, chosen by the
 * display mode. It caches the row's child views in a ViewHolder kept as the view tag, then fills
 * them from the item and loads the thumbnail through the image loader.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyledex.core.WallManager;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PlayerController;
import com.cyledex.res.AppResources;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Class used to handle Playlist rows.
 */
public class PlayListAdapter extends BaseAdapter {

    /**
     * Service read by every adapter method. It is set once in the constructor and is never null
     * afterwards, because the constructor throws otherwise.
     */
    private PlayerController playList;
    private DisplayImageOptions displayOptions;
    /**
     * Picks which row layout getView inflates; only the constructor sets it.
     */
    private DisplayMode mode;

    public enum DisplayMode {
        Detail,
        Full
    }

    public PlayListAdapter(DisplayMode mode) {
        this.mode = mode;

        if (playList == null) {
            playList = (PlayerController) WallManager.getInstance().getService("SERVICE_PLAY_LIST");
        }

        // Failing here lets every later method use playList without a null check.
        if (playList == null) {
            throw new RuntimeException("PlayList service is null.");
        }

        // Default image options, built once and reused for every thumbnail.
        displayOptions = new DisplayImageOptions.Builder()
                .build();
    }

    @Override
    public int getCount() {
        return playList.getCount();
    }

    @Override
    public Object getItem(int i) {
        return playList.getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids come from the item's media id rather than from its position.
        return ((MediaItem)getItem(i)).getMediaId();
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        View rowView = v;
        ViewHolder holder;

        // Only a new row is inflated and searched for its children. A recycled row reuses the
        // holder stored in its tag, which avoids repeated findViewById calls.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (this.mode == DisplayMode.Detail) {
                rowView = inflater.inflate(AppResources.LayoutRes.npyplayer_detail_plist_item, viewGroup, false);
            } else if (this.mode == DisplayMode.Full) {
                rowView = inflater.inflate(AppResources.LayoutRes.npyplayer_fullscreen_plist_item, viewGroup, false);
            }

            ImageView img_thumbnail = (ImageView)rowView.findViewById(AppResources.IdRes.img_thumbnail);
            TextView title = (TextView)rowView.findViewById(AppResources.IdRes.tv_title);
            TextView duration = (TextView)rowView.findViewById(AppResources.IdRes.tv_duration);
            TextView author = (TextView)rowView.findViewById(AppResources.IdRes.tv_author);

            holder = new ViewHolder();
            holder.title = title;
            holder.duration = duration;
            holder.thumbnail = img_thumbnail;
            holder.author = author;

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Set on every bind, because a recycled holder moves between positions.
        holder.position = i;
        MediaItem item = playList.getItemAt(i);
        // If the item is null, the row keeps whatever text and image the recycled view already
        // had.
        if (item != null) {
            String path = item.getPath();
            Uri uri = item.getUri();
            String artist = item.getArtist();
            String fileName = item.getDisplayName();

            holder.author.setText(artist);
            holder.duration.setText(fileName);
            holder.title.setText(path);
            ImageLoader.getInstance().displayImage(uri.toString(), holder.thumbnail, displayOptions);
        }

        return rowView;
    }

    public void removeItem(long mediaId) {
        playList.seekTo(mediaId);
    }

    /**
     * Cached child views of one row, stored as that row's tag.
     */
    public class ViewHolder {
        public int position;
        public TextView title;
        public TextView duration;
        public TextView author;
        public ImageView thumbnail;
    }
}
