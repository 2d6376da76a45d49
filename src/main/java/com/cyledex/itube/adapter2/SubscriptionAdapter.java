/*
 * Binds subscriptions into rows with the channel title, a formatted total item count, an optional
 * badge for new items and a high-size thumbnail. It reuses the channel row layout and recycles
 * rows through a holder kept in each view's tag. The new-item count is not a typed field; it is
 * read from the subscription's generic key newItemCount, so it shows only when the object carries
 * that key. Thumbnails load asynchronously through the shared ImageLoader and fade in the first
 * time each URL loads.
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
import com.google.api.services.youtube.model.Subscription;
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

public class SubscriptionAdapter extends BaseAdapter {
    /**
     * getCount has no null check, so the list must be non-null.
     */
    private List<Subscription> subscriptions = null;
    private ImageLoadingListener loadingListener = new FadeInImageListener();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
	private Context context;

    public SubscriptionAdapter(Context context, List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
        this.context = context;
        displayOptions = ImageOptionsFactory.createImageOptions(R.drawable.default_video);
    }

    @Override
    public int getCount() {
        return subscriptions.size();
    }

    @Override
    public Object getItem(int position) {
        return subscriptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SubscriptionViewHolder holder;
        View view = convertView;
        if (view == null) {
            // Same layout as the channel rows; this adapter also binds its has_new badge, which
            // ChannelAdapter leaves alone.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_channel_item_tablet, null);
            holder = new SubscriptionViewHolder();
            holder.thumb = (ImageView) view.findViewById(R.id.channel_thumb);
            holder.icon = (ImageView) view.findViewById(R.id.function);
            holder.titleView = (TextView) view.findViewById(R.id.channel_title);
            holder.countView = (TextView) view.findViewById(R.id.video_count);
            holder.newBadge = (TextView) view.findViewById(R.id.has_new);
            view.setTag(holder);
        } else {
            holder = (SubscriptionViewHolder) view.getTag();
        }
        Subscription subscription = subscriptions.get(position);
        holder.titleView.setText(subscription.getSnippet().getTitle());
		
        // The total item count from the content details is unboxed into a long, then turned into a
        // string for FormatUtils.
        final long videoCount = subscription.getContentDetails().getTotalItemCount();
        holder.countView.setText(context.getResources().getString(R.string.countvideo,FormatUtils.formatNumber(videoCount+"")));
		
        // get on the generic model returns whatever value is stored under this key; the cast needs
        // an Integer there.
        Integer newVideos = (Integer) subscription.get("newItemCount");
        // Both branches set the visibility, so a recycled row never keeps an old badge; a missing
        // count or zero hides it.
        if (newVideos == null || newVideos == 0) {
            holder.newBadge.setVisibility(View.GONE);
        } else {
            holder.newBadge.setVisibility(View.VISIBLE);
            holder.newBadge.setText(newVideos + "");
        }
		
        // Uses the high thumbnail, whereas the channel and playlist rows use medium.
        String videoThumbUrl = subscription.getSnippet().getThumbnails().getHigh().getUrl();
        imageLoader.displayImage(videoThumbUrl, holder.thumb, displayOptions, loadingListener);
        return view;
    }
	
    /**
     * Fades a thumbnail only the first time its URL loads in this adapter; the synchronized list
     * grows by one entry per distinct URL.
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
	 * View references for one subscription row, kept in the row's tag.
	 */
	class SubscriptionViewHolder {
        private ImageView thumb;

		private ImageView icon;

        private TextView titleView;

        private TextView countView;

        private TextView newBadge;
    }
	
}
