/*
 * Binds videos to list rows showing thumbnail, title, formatted duration, channel name and view
 * count, plus an add button. The videos are held by SelectableAdapter and read here through items.
 * Each bind attaches a fresh VideoAddClickListener2 that reads context from this adapter, and
 * thumbnails fade in only the first time a URL loads.
 */
package com.cyledex.itube.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.adapter2.SelectableAdapter;
import com.cyledex.itube.util.FormatUtils;
import com.cyledex.itube.util.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * adpter for show video list use item type 2
 */
public class VideoListAdapter2 extends SelectableAdapter {
    /**
     * Package-private; VideoAddClickListener2 reads it to open the popup.
     */
    Context context;
    private DisplayImageOptions displayOptions = null;
    private ImageLoadingListener loadingListener = new ThumbnailLoadingListener();
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Despite its name, categories must hold Video objects, since getView casts each item to
     * Video.
     */
    public VideoListAdapter2(Context context, List<Video> categories) {
        super(categories);
        this.context = context;
        this.displayOptions = ImageOptionsFactory.createImageOptions(R.drawable.default_video);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_video_item_type_2_item, null);
            holder = new ViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.video_thumb);
            holder.addToButton = (ImageView) convertView.findViewById(R.id.add_to);
            holder.titleView = (TextView) convertView.findViewById(R.id.video_name);
            holder.durationView = (TextView) convertView.findViewById(R.id.duration);
            holder.viewCountView = (TextView) convertView.findViewById(R.id.view_count);
            holder.channelTitleView = (TextView) convertView.findViewById(R.id.channel_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Video video = (Video) items.get(position);
        holder.titleView.setText(video.getSnippet().getTitle());
        // The content duration is an ISO 8601 string such as PT4M13S, which
        // FormatUtils.formatIsoDuration turns into display text.
        holder.durationView.setText(FormatUtils.formatIsoDuration(video.getContentDetails().getDuration()));
        holder.channelTitleView.setText(video.getSnippet().getChannelTitle());

        // The view count is a BigInteger in the client model; its decimal text goes through
        // FormatUtils.formatNumber.
        holder.viewCountView.setText(FormatUtils.formatNumber(video.getStatistics().getViewCount().toString()));
        // Set on every bind so a recycled button opens the popup for the video now shown.
        holder.addToButton.setOnClickListener(new VideoAddClickListener2(this, video));
        // The medium thumbnail is used here, and loadingListener is shared by every row.
        imageLoader.displayImage(video.getSnippet().getThumbnails().getMedium().getUrl(), holder.thumbnail, displayOptions, loadingListener);
        return convertView;
    }

    public static class ViewHolder {
        public ImageView thumbnail;
        public ImageView addToButton;
        public TextView titleView;
        public TextView durationView;
        public TextView unusedView1;
        public TextView unusedView2;
        public TextView viewCountView;
        public TextView channelTitleView;
    }

    private class ThumbnailLoadingListener extends SimpleImageLoadingListener {

        /**
         * Records each URL whose image has completed, so later displays of the same URL skip the
         * fade; entries are never removed.
         */
        final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A URL that completes with no bitmap isn't recorded, so a later load of it still
            // fades in.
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
