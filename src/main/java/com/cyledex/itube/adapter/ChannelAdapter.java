/*
 * Lists channels in rows that show the title, a formatted video count and a medium thumbnail
 * loaded asynchronously through the shared image loader instance. getView inflates a row once,
 * stores its views in a ChannelViewHolder tag, and rebinds the text and image on each call. One
 * ChannelImageListener per adapter remembers which image URLs have already loaded, so the fade-in
 * runs only on a URL's first completed load.
 */
package com.cyledex.itube.adapter;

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
	 * Must not be null, because getCount and getItem dereference it. setChannels replaces it
	 * without calling notifyDataSetChanged.
	 */
	private List<Channel> channels = null;
	private LayoutInflater inflater = null;
	private Context context;
	private ImageLoadingListener imageListener = new ChannelImageListener();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;

	public ChannelAdapter(Context c, List<Channel> channels) {
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.channels = channels;
		context = c;
		// Built once, so every row shares the same placeholder options.
		displayOptions = ImageOptionsFactory
				.createImageOptions(R.drawable.default_video);
	}

	public int getCount() {
		return channels.size();
	}

	public Object getItem(int position) {
		return channels.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ChannelViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_channel_item, null);
			holder = new ChannelViewHolder();

			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.channel_thumb);
			holder.functionButton = (ImageView) convertView
					.findViewById(R.id.function);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.channel_title);
			holder.videoCountView = (TextView) convertView
					.findViewById(R.id.video_count);

			convertView.setTag(holder);
		} else {
			holder = (ChannelViewHolder) convertView.getTag();
		}

		Channel channel = channels.get(position);
		// Each channel needs its snippet, statistics, video count and thumbnails; if any is null,
		// binding throws NullPointerException.
		holder.titleView.setText(channel.getSnippet().getTitle());
				holder.videoCountView.setText(context
						.getResources()
						.getString(
								R.string.countvideo,
								FormatUtils.formatNumber(channel.getStatistics()
								.getVideoCount().toString())));

		String imageUrl = channel.getSnippet().getThumbnails()
				.getMedium().getUrl();
		// The load is asynchronous; imageListener runs once the bitmap is ready.
		imageLoader.displayImage(imageUrl, holder.thumbnail, displayOptions,
				imageListener);

		return convertView;
	}

	public void setChannels(List<Channel> channels) {
		this.channels = channels;
	}

	class ChannelViewHolder {
		private ImageView thumbnail;
		private ImageView functionButton;
		private TextView titleView;
		private TextView videoCountView;
	}

	private class ChannelImageListener extends SimpleImageLoadingListener {

		/**
		 * Wrapped as synchronized, so each add and contains is atomic. contains scans the list
		 * linearly, and the list only grows while the adapter lives.
		 */
		final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View v,
				Bitmap loadedBitmap) {
			if (loadedBitmap != null) {
				ImageView imageView = (ImageView) v;
				// Only the first completed load of a URL fades in over 500 ms; later loads of the
				// same URL show at once.
				boolean firstLoad = !loadedUrls.contains(imageUri);
				if (firstLoad) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}
}
