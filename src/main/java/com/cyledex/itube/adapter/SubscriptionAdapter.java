/*
 * Binds channel subscriptions to rows showing the channel thumbnail, title, total video count and
 * a badge of new items. Each row reads one Subscription from the list given to the constructor,
 * which the adapter keeps and reads on every call. The badge count is an extra "newItemCount" key
 * read through the client model's generic get rather than a typed field. Thumbnails use the
 * high-quality URL and fade in only on a URL's first load.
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
    private List<Subscription> subscriptions = null;
    private Context context;
    private DisplayImageOptions displayOptions = null;
    private ImageLoadingListener loadingListener = new ThumbnailLoadingListener();
    /**
     * The process-wide ImageLoader singleton, which must be configured before displayImage is
     * first called.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public SubscriptionAdapter(Context context, List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
        this.context = context;
        this.displayOptions = ImageOptionsFactory.createImageOptions(R.drawable.default_video);
    }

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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_channel_item, null);
            holder = new ViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.channel_thumb);
            holder.actionIcon = (ImageView) convertView.findViewById(R.id.function);
            holder.channelTitleView = (TextView)convertView.findViewById(R.id.channel_title);
            holder.videoCountView = (TextView)convertView.findViewById(R.id.video_count);
            holder.newItemView = (TextView)convertView.findViewById(R.id.has_new);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Subscription subscription = this.subscriptions.get(position);
        holder.channelTitleView.setText(subscription.getSnippet().getTitle());
        // The total item count is turned into text and passed through FormatUtils.formatNumber
        // before filling the countvideo string.
        long videoCount = subscription.getContentDetails().getTotalItemCount();
        holder.videoCountView.setText(context.getResources().getString(R.string.countvideo,FormatUtils.formatNumber(videoCount+"")));
        
        // The value must be an Integer; null or 0 hides the badge, and any other count is shown as
        // plain text. Both branches set visibility because the row may be recycled.
        Integer newItemCount = (Integer)subscription.get("newItemCount");
        if (newItemCount!=null && newItemCount.intValue()!=0){
            holder.newItemView.setVisibility(View.VISIBLE);
            holder.newItemView.setText(newItemCount+"");
        } else {
            holder.newItemView.setVisibility(View.GONE);
        }
        
        // The high thumbnail is requested here, while the playlist and video lists use medium.
        String url = subscription.getSnippet().getThumbnails().getHigh().getUrl();
        imageLoader.displayImage(url, holder.thumbnail, displayOptions, loadingListener);
        return convertView;
    }

    class ViewHolder {
        private ImageView thumbnail;
        private TextView channelTitleView;
        private TextView videoCountView;
        private TextView newItemView;
        private ImageView actionIcon;
    }

    private class ThumbnailLoadingListener extends SimpleImageLoadingListener {

        /**
         * One entry per distinct URL for the adapter's lifetime; a URL found here is shown without
         * the 500 ms fade.
         */
        final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // contains walks the linked list, so each completed load costs time in proportion
                // to the URLs seen so far.
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
            }
        }

    }

}
