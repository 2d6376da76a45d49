/*
 * Binds a user's playlists to rows showing a thumbnail, title, video count and a check box used in
 * multi-select mode. The list, the selection flags and the mode come from SelectableAdapter
 * through items, selected, isMultiSelectMode and isSelected, and getSelectedPlaylists reads the
 * same flags back out. Thumbnails load through the shared ImageLoader, and
 * ThumbnailLoadingListener fades each URL in only the first time it arrives.
 */
package com.cyledex.itube.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Playlist;
import com.cyledex.itube.adapter2.SelectableAdapter;
import com.cyledex.itube.util.ImageOptionsFactory;
import com.cyledex.itube.util.PopupHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PlaylistAdapter extends SelectableAdapter {
    private Context context;
    private DisplayImageOptions displayOptions = null;
    private PopupHelper.PlaylistActionCallback selectionListener;
    /**
     * One listener per adapter, so its record of faded URLs spans every row.
     */
    private ImageLoadingListener loadingListener = new ThumbnailLoadingListener();

    private ImageLoader imageLoader = ImageLoader.getInstance();

    public PlaylistAdapter(Context context, List<Playlist> playlists) {
        super(playlists);
        this.context = context;
        this.displayOptions = ImageOptionsFactory.createImageOptions(R.drawable.default_video);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_playlist_item, null);
            holder = new ViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.playlist_thumb);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.choose_btn);
            holder.titleView = (TextView) convertView.findViewById(R.id.playlist_title);
            holder.videoCountView = (TextView)convertView.findViewById(R.id.video_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Items are cast to Playlist, so the list given to the constructor must hold only Playlist
        // objects.
        Playlist playlist = (Playlist)items.get(position);
        holder.titleView.setText(playlist.getSnippet().getTitle());
        // The item count goes into the countvideo string as its plain toString text.
        holder.videoCountView.setText(context.getResources().getString(R.string.countvideo,playlist.getContentDetails().getItemCount().toString()));
        String url = playlist.getSnippet().getThumbnails().getMedium().getUrl();
        imageLoader.displayImage(url, holder.thumbnail, displayOptions, loadingListener);
        // Outside multi-select the box is set GONE, so the fade below runs once per row on the
        // next entry into multi-select rather than on every bind.
        if (isMultiSelectMode()) {
            holder.checkBox.setChecked(isSelected(position));
            // fade in the check box if it is gone
            if (holder.checkBox.getVisibility() == View.GONE) {
                holder.checkBox.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView thumbnail;
        private CheckBox checkBox;
        private TextView titleView;
        private TextView videoCountView;
    }
    
    /**
     * Return a list of the selected playlists
     */
    public List<Playlist> getSelectedPlaylists() {
        List<Playlist> selectedContainer = new ArrayList<Playlist>();
        // Walks selected by index and takes the item at the same index, so selected must line up
        // with items; for example flags {false, true, true} return items 1 and 2 in list order.
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                Playlist subContainer = (Playlist) items.get(i);
                selectedContainer.add(subContainer);
            }
        }
        return selectedContainer;
    }

    private class ThumbnailLoadingListener extends SimpleImageLoadingListener {

        /**
         * Grows by one entry per distinct URL and is never cleared, so a URL that loads again
         * later, for example after rows scroll back, shows without fading.
         */
        final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is neither faded nor recorded.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
            }
        }

    }
    
}
