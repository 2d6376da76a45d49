/*
 * Lists videos in selectable rows that show the title, channel, formatted view count, ISO duration
 * and a thumbnail, using the items list and selection state held by SelectableAdapter. getView
 * stores its views in a VideoViewHolder tag. On every bind it sets the checkbox from isSelected
 * and shows either the checkbox or the add-to button, depending on isMultiSelectMode.
 * getSelectedVideos walks the parent's selected array and collects the checked videos in list
 * order. Thumbnails load through the shared image loader and fade in only on a URL's first
 * completed load.
 */
package com.cyledex.itube.adapter;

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
import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.adapter2.SelectableAdapter;
import com.cyledex.itube.util.FormatUtils;
import com.cyledex.itube.util.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class VideoAdapter extends SelectableAdapter {

	/**
	 * Package-private so AddToClickListener can pass it to the popup helper.
	 */
	Context context;
	private ImageLoadingListener imageListener = new VideoImageListener();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	
	public VideoAdapter(Context context, List<Video> data) {
		super(data);
		this.context = context;

		// Built once and shared by every row.
		displayOptions = ImageOptionsFactory.createImageOptions(
				R.drawable.default_video);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		VideoViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_category_detail_item, null);
			holder = new VideoViewHolder();

			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.choose_btn);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.video_thumb);
			holder.addToButton = (ImageView) convertView
					.findViewById(R.id.add_to);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.video_name);
			holder.durationView = (TextView) convertView
					.findViewById(R.id.duration);
			holder.viewCountView = (TextView) convertView
					.findViewById(R.id.view_count);
			holder.channelTitleView = (TextView) convertView
					.findViewById(R.id.channel_title);
			holder.deleteButton = (TextView) convertView
					.findViewById(R.id.delete_btn);

			convertView.setTag(holder);
		} else {
			holder = (VideoViewHolder) convertView.getTag();
		}
		
		// Each video needs its snippet, statistics, content details and thumbnails; if any is
		// null, binding throws NullPointerException.
		Video video = (Video) items.get(position);
		holder.titleView.setText(video.getSnippet().getTitle());
		holder.channelTitleView.setText(video.getSnippet().getChannelTitle());
		holder.viewCountView.setText(FormatUtils.formatNumber(video
				.getStatistics().getViewCount().toString()));
		holder.durationView.setText(FormatUtils.formatIsoDuration(video
						.getContentDetails().getDuration()));
		imageLoader.displayImage(
				video.getSnippet().getThumbnails().getMedium().getUrl(),
				holder.thumbnail, displayOptions, imageListener);
		// Set on every bind, so a recycled row does not keep the previous row's check state.
		holder.checkBox.setChecked(isSelected(position));
		
		// In multi-select mode the checkbox fade-in runs on every bind, so rows scrolled into view
		// replay the animation.
		if (isMultiSelectMode()) {
			holder.addToButton.setVisibility(View.GONE);
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.fade_in);
			holder.checkBox.startAnimation(animation);
			holder.checkBox.setVisibility(View.VISIBLE);
		}else{
			holder.addToButton.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
		}

		// A new listener is set on every bind, so the button always targets this row's video.
		holder.addToButton.setOnClickListener(new AddToClickListener(this,video));
		return convertView;
	}

	/**
	 * selected must not be longer than items, or items.get throws. For example, flags true at 0
	 * and 2 return items 0 and 2, in that order.
	 */
	public List<Video> getSelectedVideos() {
		List<Video> selected_videos = new ArrayList<Video>();
		for (int i = 0; i < selected.length; i++) {
			if (selected[i]) {
				selected_videos.add((Video) items.get(i));
			}
		}
		return selected_videos;
	}
	
	public static class VideoViewHolder {
		public CheckBox checkBox;
		public ImageView thumbnail;
		public ImageView addToButton;
		public TextView durationView;
		public TextView titleView;
		public TextView viewCountView;
		public TextView channelTitleView;
		public TextView deleteButton;
	}

	private class VideoImageListener extends SimpleImageLoadingListener {

		/**
		 * Wrapped as synchronized, so each add and contains is atomic. The list only grows, and
		 * contains scans it linearly.
		 */
		final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View v, Bitmap loadedBitmap) {
			if (loadedBitmap != null) {
				ImageView imageView = (ImageView) v;
				// Only the first completed load of a URL fades in over 500 ms; repeat loads show
				// at once.
				boolean firstLoad = !loadedUrls.contains(imageUri);
				if (firstLoad) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}

}
