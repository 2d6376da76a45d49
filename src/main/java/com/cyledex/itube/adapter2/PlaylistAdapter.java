/*
 * Binds playlists into rows with a title, an item count, a medium thumbnail and a checkbox for
 * multi-select. The items and their selection flags come from SelectableAdapter. getView reads the
 * flags so each checkbox shows the current selection while multi-select mode is on, and
 * getSelectedPlaylists collects the flagged playlists in list order. Thumbnails load
 * asynchronously through the shared ImageLoader and fade in the first time each URL loads.
 */
package com.cyledex.itube.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Playlist;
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

    private PopupHelper.PlaylistActionCallback selectionListener;
    private ImageLoadingListener loadingListener = new FadeInImageListener();
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions displayOptions;
    private Context context;

    public PlaylistAdapter(Context context, List<Playlist> playlists) {
        // The superclass sizes the selection array from this list, so playlists must not be null.
        super(playlists);
        this.context = context;
        displayOptions = ImageOptionsFactory.createImageOptions(R.drawable.default_video);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PlaylistViewHolder holder;
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_playlist_item_tablet, null);
            holder = new PlaylistViewHolder();
            holder.thumb = (ImageView) view.findViewById(R.id.playlist_thumb);
            holder.checkBox = (CheckBox) view.findViewById(R.id.choose_btn);
            holder.titleView = (TextView) view.findViewById(R.id.playlist_title);
            holder.countView = (TextView) view.findViewById(R.id.video_count);
            view.setTag(holder);
        } else {
            holder = (PlaylistViewHolder) view.getTag();
        }
        // The cast relies on items holding the playlists passed to the constructor.
        Playlist playlist = (Playlist) items.get(position);
        holder.titleView.setText(playlist.getSnippet().getTitle());
        // Unlike the channel rows, this count is inserted as a raw string without FormatUtils.
        holder.countView.setText(context.getResources().getString(R.string.countvideo, playlist.getContentDetails().getItemCount().toString()));
        String videoThumbUrl = playlist.getSnippet().getThumbnails().getMedium().getUrl();

        imageLoader.displayImage(videoThumbUrl, holder.thumb, displayOptions, loadingListener);

        // Runs on every bind, so a recycled row shows the selection of its new position.
        if (isMultiSelectMode()) {
            holder.checkBox.setChecked(isSelected(position));
            // The fade runs only on the change from hidden to visible; a checkbox already showing
            // on a recycled row is not animated again.
            if (holder.checkBox.getVisibility() == View.GONE) {
                Animation a = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                holder.checkBox.startAnimation(a);
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        } else {
            // Outside multi-select mode the checkbox is hidden without animation.
            holder.checkBox.setVisibility(View.GONE);
        }
        return view;
    }

    public List<Playlist> getSelectedPlaylists() {
        List<Playlist> res = new ArrayList();

        // Walks the flags by index; their length matches items only after construction,
        // resetSelection or removeItem, so change items through removeItem.
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                res.add((Playlist) items.get(i));
            }
        }
        return res;
    }

    public void setSelectionListener(PopupHelper.PlaylistActionCallback listener) {
        this.selectionListener = listener;
    }

    /**
     * Same first-load fade as the other adapters; the list lives as long as the adapter and grows
     * by one entry per distinct URL.
     */
    private class FadeInImageListener extends SimpleImageLoadingListener {
        final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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

    /**
     * View references for one playlist row, stored in the row's tag.
     */
    class PlaylistViewHolder {
        private ImageView thumb;

        private CheckBox checkBox;

        private TextView titleView;

        private TextView countView;
    }
}
