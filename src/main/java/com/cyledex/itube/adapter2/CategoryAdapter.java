/*
 * Builds the rows of a home list in which each row is one video category, shown as a title bar, a
 * video count and a grid of that category's videos. Each entry of sections is a map whose first
 * key is the category and whose value is the response holding its videos. For each bind, getView
 * attaches new listener objects. CategoryClickListener and the more-button path call back into
 * openCategoryDetail and openSubscriptions, and the more-button path also edits sections and reads
 * insertPosition; VideoItemClickListener plays a tapped video. The context is cast to BaseActivity
 * when binding and to MainActivity when opening fragments, so it must be both.
 */
package com.cyledex.itube.adapter2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.PageIndicator;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.cyledex.itube.adapter.VideoListAdapter2;
import com.cyledex.itube.fragment.CategoryDetailFragment;
import com.cyledex.itube.fragment.SubscriptionFragment2;
import com.cyledex.itube.fragment.VideoCategoryFragment.Category;

import java.util.List;
import java.util.Map;

public class CategoryAdapter extends BaseAdapter {
    /**
     * Default for insertPosition; with it, rows 0 to 2 count as top rows in the more popup, and
     * the subscriptions shortcut applies to row 1.
     */
    private static final int TOP_POSITION = 2;

    Context context;

    /**
     * Shared and mutable: MoreActionCallback removes and reinserts entries here and then calls
     * notifyDataSetChanged so every row is rebound.
     */
    List<Map<Category, VideoListResponse>> sections;

    private PagerViewHolder channelAdapter;

    /**
     * Index a category moves to when the user picks top in the popup; MoreClickListener and
     * MoreActionCallback also compare row positions against it.
     */
    int insertPosition = TOP_POSITION;

    public CategoryAdapter(Context context, List<Map<Category, VideoListResponse>> sections) {
        this.context = context;
        this.sections = sections;
    }

    @Override
    public int getCount() {
        // A null list reads as empty, but getItem and getView still assume it is non-null.
        return sections != null ? sections.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Map<Category, VideoListResponse> map = sections.get(position);
        // A null section produces no row view.
        if (map == null) {
            return null;
        }

        // Only the first key is used, so each section map is expected to hold one category; an
        // empty map throws NoSuchElementException here.
        Category category = map.keySet().iterator().next();
        final String categoryId = category.getId();
        final String title = category.getTitle();
        List<Video> videos = map.get(category).getItems();


        View view = null;

        final CategoryViewHolder holder;
        // Child views are looked up only for a freshly inflated row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new CategoryViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_video_item_type_2, null);
            holder.sectionTitle = (ViewGroup) view.findViewById(R.id.section_title);
            holder.moreButton = (ImageView) view.findViewById(R.id.more);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.countView = (TextView) view.findViewById(R.id.video_count);
            holder.grid = (GridView) view.findViewById(R.id.item_grid);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CategoryViewHolder) view.getTag();
        }

        // Listeners are replaced on every bind because a recycled row may have shown a different
        // category before.
        holder.sectionTitle.setOnClickListener(new CategoryClickListener(
                CategoryAdapter.this, categoryId, title));

        // the "-2" section shows no video count
        if ("-2".equals(categoryId)) {
            holder.countView.setVisibility(View.GONE);
        } else {
            // The number passed into the string is the constant 200, not the size of videos.
            holder.countView.setText(context.getString(R.string.countvideo, 200));
            holder.countView.setVisibility(View.VISIBLE);
        }

        holder.moreButton.setOnClickListener(new MoreClickListener(
                CategoryAdapter.this, position, map, categoryId, title));

        holder.titleView.setText(title);
        // Five columns only when the activity requested landscape; any other requested
        // orientation, including unspecified, gets four.
        if (((BaseActivity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            holder.grid.setNumColumns(5);
        } else {
            holder.grid.setNumColumns(4);
        }

        // A new grid adapter is made on each bind, so a recycled grid shows the current section's
        // videos.
        VideoListAdapter2 adapter = new VideoListAdapter2(context, videos);
        holder.grid.setAdapter(adapter);

        // Gets the same videos list as the grid adapter, so a grid position maps directly to an
        // index in it.
        holder.grid.setOnItemClickListener(new VideoItemClickListener(CategoryAdapter.this, videos));


        return view;
    }

    /**
     * Takes effect on the next popup tap, since listeners read insertPosition at click time; no
     * rebind is needed.
     */
    public void setInsertPosition(int index) {
        this.insertPosition = index;
    }

    /**
     * Adds the detail fragment over main_root instead of replacing what is there, passing the id
     * and title as arguments. addToBackStack lets back pop it off again. The four animations are
     * enter, exit, pop-enter and pop-exit.
     */
    final void openCategoryDetail(String categoryId, String title) {
        FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        CategoryDetailFragment fragment = new CategoryDetailFragment();
        Bundle data = new Bundle();
        data.putString("category_id", categoryId);
        data.putString("title", title);
        fragment.setArguments(data);
        fragmentTransaction.setCustomAnimations(R.anim.frg_left_in,R.anim.frg_left_out,R.anim.frg_left_out,R.anim.frg_right_in);
        fragmentTransaction.add(R.id.main_root, fragment, "category_detail_fragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Same transaction shape as openCategoryDetail, but it opens the subscriptions screen with
     * empty arguments.
     */
    final void openSubscriptions() {
        FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        SubscriptionFragment2 fragment = new SubscriptionFragment2();
        fragment.setArguments(new Bundle());
        fragmentTransaction.setCustomAnimations(R.anim.frg_left_in, R.anim.frg_left_out, R.anim.frg_left_out, R.anim.frg_right_in);
        fragmentTransaction.add(R.id.main_root, fragment, "my_subscripotion_fragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Cached child views of one category row, stored as the row's tag so recycled rows skip
     * findViewById.
     */
    public static class CategoryViewHolder {
        ViewGroup sectionTitle;
        TextView titleView;
        TextView countView;
        ImageView moreButton;
        GridView grid;
    }

    public static class PagerViewHolder {
        ViewGroup sectionTitle;
        TextView titleView;
        TextView subtitleView;
        TextView countView;
        ImageView moreButton;
        ViewPager pager;
        PageIndicator pageIndicator;
    }
}
