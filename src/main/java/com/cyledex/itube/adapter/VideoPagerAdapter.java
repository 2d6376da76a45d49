/*
 * Feeds a ViewPager pages of video thumbnails with their durations, wrapping round the video list
 * so paging never reaches an end. It inflates one view per video up front and maps any page number
 * to a video by taking it modulo the list size. notifyDataSetChanged rebuilds those views before
 * telling the pager, and each thumbnail gets a VideoPagerClickListener holding the page number,
 * which that listener reduces to a video on click.
 */
package com.cyledex.itube.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class VideoPagerAdapter extends android.support.v4.view.PagerAdapter {
    Context context;
    /**
     * Held by reference; views stays one-to-one with it only while notifyDataSetChanged follows
     * each change.
     */
    List<Video> videos;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions = null;
    private ImageLoadingListener loadingListener = new ThumbnailLoadingListener();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private List<View> views = new ArrayList<View>();;

    public VideoPagerAdapter(Context context,List<Video> videos) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.displayOptions = ImageOptionsFactory.createImageOptions(R.drawable.default_video);
        this.videos = videos;
        rebuildViews();
    }

    private void rebuildViews(){
        // On a null or empty list no views remain, and getCount then reports no pages.
        views.clear();
        if(videos==null || videos.size() == 0){
            return;
        }
        for (int i=0;i<videos.size();i++) {
            View view=inflater.inflate(R.layout.adapter_video_item_type_1_item, null);
            views.add(view);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Runs first so getCount and the modulo in instantiateItem see the new list size when the
        // pager reacts.
        rebuildViews();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages make the pager effectively endless; an empty list gives 0, so no
        // page is created and no modulo by zero happens.
        return views.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    /**
     * These View-parameter overloads are the older PagerAdapter callbacks; container must be the
     * ViewPager itself.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // For example, with 3 videos page 7 uses view and video 1. If that view is already shown
        // on another page, a fresh one is inflated.
        int dataIndex = position%views.size();
        ViewGroup itemView = (ViewGroup)views.get(dataIndex);
        // A view with a parent is already in the pager, and adding it again would throw
        // IllegalStateException.
        if (itemView.getParent() != null) {
            itemView = (ViewGroup)inflater.inflate(R.layout.adapter_video_item_type_1_item, null);
        }
        Video video = videos.get(dataIndex);
        ImageView imageView = (ImageView)itemView.findViewById(R.id.video_thumb);
        String thumbnail_url = video.getSnippet().getThumbnails().getHigh().getUrl();
        imageLoader.displayImage(thumbnail_url, imageView, displayOptions, loadingListener);
        // The raw page number is stored, not dataIndex; the listener takes the modulo again at
        // click time.
        imageView.setOnClickListener(new VideoPagerClickListener(this,position));

        TextView duration = (TextView)itemView.findViewById(R.id.duration);
        duration.setText(FormatUtils.formatIsoDuration(video.getContentDetails().getDuration()));

        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    private class ThumbnailLoadingListener extends SimpleImageLoadingListener {

        /**
         * Shared by every page, so a URL faded once on any page shows without fading on the next.
         */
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

    public static class ViewHolder {
        public ImageView thumbnail;
        public ImageView addToButton;
        public TextView titleView;
        public TextView durationView;
    }
}
