/*
 * List adapter for Video items built on SelectableAdapter, which supplies the item list, the
 * per-position selected flags and multi-select mode. getView fills each row with the title,
 * channel, formatted view count, duration and like ratio. It loads a thumbnail through the shared
 * Universal Image Loader and shows either the checkbox or the add button, depending on the mode.
 * getSelectedVideos collects the videos whose flags are set, in list order.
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

public class VideoListAdapter extends SelectableAdapter {
	Context context;

	/**
	 * One listener per adapter, so its fade-in memory covers every row this adapter binds.
	 */
	private ImageLoadingListener imageListener = new FadeInImageListener();

	/**
	 * The library's process-wide singleton; it has to be initialised before displayImage is
	 * called.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;

	public VideoListAdapter(Context context, List<Video> items) {
		super(items);
		this.context = context;
		// Built once from the default_video drawable and reused for every row.
		displayOptions = ImageOptionsFactory
				.createImageOptions(R.drawable.default_video);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_video_item, null);
			holder = new VideoViewHolder();
			holder.chooseBox = (CheckBox) convertView
					.findViewById(R.id.choose_btn);
			holder.thumb = (ImageView) convertView
					.findViewById(R.id.video_thumb);
			holder.addButton = (ImageView) convertView.findViewById(R.id.add_to);
			holder.rateText = (TextView) convertView
					.findViewById(R.id.like_rate);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.video_name);
			holder.durationText = (TextView) convertView
					.findViewById(R.id.duration);
			holder.viewCountText = (TextView) convertView
					.findViewById(R.id.view_count);
			holder.channelText = (TextView) convertView
					.findViewById(R.id.channel_title);
			holder.deleteButton = (TextView) convertView
					.findViewById(R.id.delete_btn);
			convertView.setTag(holder);
		} else {
			holder = (VideoViewHolder) convertView.getTag();
		}
		// Each video must carry its snippet, statistics and contentDetails parts, or binding
		// throws on the missing one.
		Video video = (Video) items.get(position);
		holder.titleText.setText(video.getSnippet().getTitle());
		holder.channelText.setText(video.getSnippet().getChannelTitle());

		holder.viewCountText
				.setText(context
						.getResources()
						.getString(
								R.string.countview,
								FormatUtils.formatNumber(video.getStatistics()
										.getViewCount().toString())));
		holder.durationText.setText(FormatUtils.formatIsoDuration(video
				.getContentDetails().getDuration()));
		// The like ratio is computed from the like and dislike counts by
		// FormatUtils.formatPercent.
		holder.rateText.setText(FormatUtils.formatPercent(video.getStatistics()
				.getLikeCount(), video.getStatistics().getDislikeCount()));

		// The medium thumbnail is preferred; the default one is used when medium is absent.
		if (video.getSnippet().getThumbnails().getMedium() != null) {
			imageLoader.displayImage(video.getSnippet().getThumbnails()
					.getMedium().getUrl(), holder.thumb, displayOptions,
					imageListener);
		} else {
			imageLoader.displayImage(video.getSnippet().getThumbnails()
					.getDefault().getUrl(), holder.thumb, displayOptions,
					imageListener);
		}

		// In multi-select mode the checkbox mirrors isSelected, and it fades in only when it was
		// hidden, so rebinding a visible row does not replay the animation.
		if (isMultiSelectMode()) {
			holder.chooseBox.setChecked(isSelected(position));
			holder.addButton.setVisibility(View.GONE);
			if (holder.chooseBox.getVisibility() == View.GONE) {
				holder.chooseBox
						.startAnimation(AnimationUtils.loadAnimation(context,
								R.anim.fade_in));
				holder.chooseBox.setVisibility(View.VISIBLE);
			}
		} else {
			
			holder.addButton.setVisibility(View.VISIBLE);
			holder.chooseBox.setVisibility(View.GONE);
		}
		// A fresh listener on each bind, so a recycled row opens the popup for its current video.
		holder.addButton.setOnClickListener(new VideoAddClickListener(this,video));

		return convertView;
	}

	public List<Video> getSelectedVideos() {
		List<Video> videos = new ArrayList<Video>();
		// Walks the selected flags by index, e.g. flags true, false, true return items 0 and 2.
		for (int i = 0; i < selected.length; i++) {
			if (selected[i]) {

				videos.add((Video) items.get(i));
			}
		}
		return videos;
	}

	/**
	 * Fades a bitmap in only the first time its URL finishes loading; later loads of the same URL,
	 * as when rows scroll back, appear without animation.
	 */
	private class FadeInImageListener extends SimpleImageLoadingListener {
		/**
		 * A synchronized list; contains is a linear scan, so its cost grows with the number of
		 * distinct URLs shown.
		 */
		final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			if (bitmap != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					// Fade lasts 500 milliseconds.
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}

	/**
	 * Public static holder with one field per child view of adapter_video_item, cached in each
	 * row's tag.
	 */
	public static class VideoViewHolder {
		public CheckBox chooseBox;
		public ImageView thumb;
		public TextView titleText;
		public TextView durationText;
		public TextView viewCountText;
		public TextView channelText;
		public TextView rateText;
		public TextView deleteButton;
		public ImageView addButton;
	}

}
