/*
 * Binds a list of channels into rows that show the channel title, a formatted video count and a
 * medium-size thumbnail. Rows are recycled through a ChannelViewHolder kept in each view's tag.
 * Thumbnails load asynchronously through the shared ImageLoader instance. One FadeInImageListener
 * serves every row of the adapter and animates a thumbnail only the first time its URL finishes
 * loading.
 */
package com.cyledex.itube.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvatix.poptube.R;
import com.google.api.services.youtube.model.Channel;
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

public class ChannelAdapter extends BaseAdapter {

    /**
     * getCount has no null check, so the list passed in must be non-null.
     */
    private List<Channel> channels = null;
    private LayoutInflater inflater = null;
    private ImageLoadingListener loadingListener = new FadeInImageListener();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
	private Context context;

    public ChannelAdapter(Context context, List<Channel> channels) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.channels = channels;
        this.context = context;

        // Created once and reused for every thumbnail request of this adapter.
        displayOptions = ImageOptionsFactory.createImageOptions(R.drawable.default_video);
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChannelViewHolder holder;
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_channel_item_tablet, null);
            holder = new ChannelViewHolder();
            holder.thumb = (ImageView) view.findViewById(R.id.channel_thumb);
            holder.overflowButton = (ImageView) view.findViewById(R.id.function);
            holder.titleView = (TextView) view.findViewById(R.id.channel_title);
            holder.countView = (TextView) view.findViewById(R.id.video_count);
            view.setTag(holder);
        } else {
            holder = (ChannelViewHolder) view.getTag();
        }
        // This binding runs for fresh and recycled rows alike and overwrites whatever an earlier
        // channel left in the views.
        Channel channel = channels.get(position);
        holder.titleView.setText(channel.getSnippet().getTitle());

        // Needs statistics with a video count on every channel; the count is turned into a string
        // and formatted by FormatUtils before it goes into the resource string.
        holder.countView.setText(context.getResources().getString(R.string.countvideo,FormatUtils.formatNumber(channel.getStatistics().getVideoCount().toString())));
		
        String videoThumbUrl = channel.getSnippet().getThumbnails().getMedium().getUrl();
        // The listener's completion callback decides whether the image fades in.
        imageLoader.displayImage(videoThumbUrl, holder.thumb, displayOptions, loadingListener);
        return view;
    }
	
    /**
     * Records URLs that have already been shown, so scrolling back to a row does not replay the
     * fade. The synchronized list only grows, by one entry per distinct URL.
     */
    private class FadeInImageListener extends SimpleImageLoadingListener {
        final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is ignored and its URL is not recorded, so a later load of that URL
            // can still fade in.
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
	 * View references for one channel row, kept in the row's tag.
	 */
	class ChannelViewHolder {
        private ImageView thumb;

		private ImageView overflowButton;

        private TextView titleView;

        private TextView countView;
    }	
	
}
