/*
 * Binds a list of YouTube videos to grid cells and reuses cell views through a holder stored in
 * each view's tag. Each bind fills in the title, channel, view count, duration and like rate, and
 * starts an asynchronous thumbnail load. When the superclass reports multi-select mode, the bind
 * swaps the add-to button for a selection checkbox. getCheckedVideos reads the superclass's
 * selection flags back by position, and tapping the add-to button hands the bound video to
 * AddToClickListener.
 */
package com.cyledex.itube.adapter2;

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

public class VideoGridAdapter extends SelectableAdapter {

    /* friendly */ Context context;
    private ImageLoadingListener loadingListener = new FadeInImageListener();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;

    /**
     * Fades a thumbnail in only the first time its URL finishes loading; later loads of the same
     * URL, such as a recycled cell showing it again, appear without animation.
     */
    private class FadeInImageListener extends SimpleImageLoadingListener {

        /**
         * Shared by all cells and wrapped for synchronized access; entries are only ever added, so
         * the list grows by one for each distinct thumbnail URL.
         */
        final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is skipped without recording its URL, so a later non-null load of that
            // URL still fades in.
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
     * video listener.
     */
    public interface OnVideoActionListener {
        void onVideoAction(Video video);
    }

    private OnVideoActionListener listener;

    public void setListener(OnVideoActionListener listener) {
        this.listener = listener;
    }

    public VideoGridAdapter(Context context, List<Video> items) {
        super(items);
        this.context = context;
        displayOptions = ImageOptionsFactory.createImageOptions(R.drawable.default_video);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions index the item list held by the superclass, and each element is cast to Video.
        Video video = (Video) items.get(position);

        ViewHolder holder;
        // With no recycled view, the cell is inflated once and its child views are cached in a
        // holder on the tag, so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_video_grid_item, null);
            holder = new ViewHolder();

            holder.checkBox = (CheckBox) convertView.findViewById(R.id.choose_btn);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.video_thumb);
            holder.likeRateView = (TextView) convertView.findViewById(R.id.like_rate);
            holder.titleView = (TextView) convertView.findViewById(R.id.video_name);
            holder.durationView = (TextView) convertView.findViewById(R.id.duration);
            holder.viewCountView = (TextView) convertView.findViewById(R.id.view_count);
            holder.channelView = (TextView) convertView.findViewById(R.id.channel_title);
            holder.addToButton = (ImageView) convertView.findViewById(R.id.add_to);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (isMultiSelectMode()) {
            holder.checkBox.setChecked(isSelected(position));
            holder.addToButton.setVisibility(View.GONE);
            // Only a checkbox that is coming from GONE fades in, so cells already in multi-select
            // mode do not replay the animation on every bind.
            if (holder.checkBox.getVisibility() == View.GONE) {
                holder.checkBox.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        }
        else {
            holder.addToButton.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }

        holder.titleView.setText(video.getSnippet().getTitle());
        holder.channelView.setText(video.getSnippet().getChannelTitle());
        holder.viewCountView.setText(context.getResources().getString(R.string.countview, FormatUtils.formatNumber(video.getStatistics().getViewCount().toString())));
        holder.durationView.setText(FormatUtils.formatIsoDuration(video.getContentDetails().getDuration()));
        holder.likeRateView.setText(FormatUtils.formatPercent(video.getStatistics().getLikeCount(), video.getStatistics().getDislikeCount()));

        String thumbUrl;
        // Uses the medium thumbnail and falls back to the default one when the medium URL is null.
        if (video.getSnippet().getThumbnails().getMedium().getUrl() != null) {
            thumbUrl = video.getSnippet().getThumbnails().getMedium().getUrl();
        }
        else {
            thumbUrl = video.getSnippet().getThumbnails().getDefault().getUrl();
        }
        imageLoader.displayImage(thumbUrl, holder.thumbnailView, displayOptions, loadingListener);

        // A new listener on each bind ties the button to the video now shown, not to the one the
        // recycled cell held before.
        holder.addToButton.setOnClickListener(new AddToClickListener(this, holder, video));
        return convertView;
    }

    /**
     * Returns the videos whose selection flag is set, in position order. It walks the selected
     * array, so each flagged index must also be valid in items. For example, flags [true, false,
     * true] return items 0 and 2.
     */
    public List<Video> getCheckedVideos() {
        List<Video> result = new ArrayList<Video>();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                result.add((Video)items.get(i));
            }
        }
        return result;
    }

    /**
     * The enclosing adapter can still reach the private fields; addToButton is package-visible
     * because AddToClickListener reads it.
     */
    static class ViewHolder {

        public CheckBox checkBox;
        private ImageView thumbnailView;
        private TextView likeRateView;
        private TextView titleView;
        private TextView durationView;
        private TextView viewCountView;
        private TextView channelView;
        ImageView addToButton;
    }
}
