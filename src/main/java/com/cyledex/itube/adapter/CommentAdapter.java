/*
 * Shows TrackInfo entries as comment rows with an author label, relative time text, body text and
 * a circular photo. getView stores its views in a CommentViewHolder tag, fills the labels from
 * TrackInfo getters, and starts an image load. The load's CommentImageListener passes the bitmap
 * through roundBitmap before showing it.
 */
package com.cyledex.itube.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvatix.poptube.R;
import com.cyledex.itube.model.TrackInfo;
import com.cyledex.itube.util.FormatUtils;
import com.cyledex.itube.util.ImageOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private Context context;
	private List<TrackInfo> comments = null;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public CommentAdapter(List<TrackInfo> comments, Context c) {
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.comments = comments;
		this.context = c;
	}

	public int getCount() {
		return comments.size();
	}

	public Object getItem(int position) {
		return comments.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final CommentViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_item, null);

			holder = new CommentViewHolder();

			holder.authorView = (TextView) convertView
					.findViewById(R.id.authorname);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.publishdate);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.content);
			holder.photoView = (ImageView) convertView.findViewById(R.id.photo);

			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		TrackInfo track = comments.get(position);
		// Field mapping as coded: the author label shows getTitle, the time label is formatted
		// from getChannelId, the body shows getThumbnailUrl, and the photo loads from getVideoId.
		holder.authorView.setText(track.getTitle());

		holder.dateView.setText(FormatUtils.formatTimeAgo(context, track
				.getChannelId()));
		holder.contentView.setText(track.getThumbnailUrl());

		// New options and a new listener are created for each bound row.
		DisplayImageOptions options = ImageOptionsFactory
				.createImageOptions(R.drawable.default_video);
		imageLoader.displayImage(track.getVideoId(), holder.photoView, options,
				new CommentImageListener(this));

		return convertView;
	}

	/**
	 * Returns a new ARGB_8888 bitmap the same size as the input. The whole source is scaled into a
	 * square whose side is the shorter edge and masked to a circle; the area outside that square
	 * stays transparent. For example, a 120x80 input gives a 120x80 output with the circle in its
	 * left 80x80. A null input returns null.
	 */
	public Bitmap roundBitmap(Bitmap map) {
		int width = 0;
		int height = 0;
		Bitmap bitmap = null;

		if (map == null) {
			return null;
		} else {
			width = map.getWidth();
			height = map.getHeight();
		}
		int size = (width > height) ? height : width;

		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		RectF rectF = new RectF(0, 0, size, size);

		// A corner radius of half the side turns the rounded rect into a circle, which is drawn
		// first as the mask.
		canvas.drawRoundRect(rectF, size / 2, size / 2, paint);

		// SRC_IN keeps source pixels only where the circle mask is opaque.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(map, null, rectF, paint);

		return bitmap;
	}

	static class CommentViewHolder {
		private TextView authorView;
		private TextView dateView;
		private TextView contentView;
		private ImageView photoView;
	}
}
