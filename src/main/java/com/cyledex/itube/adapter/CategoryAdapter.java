/*
 * Builds a home list in which row 0 is an auto-scrolling video pager section and every later row
 * is a titled grid of videos. Each row comes from a single-entry map of category to video list
 * response. The listener classes in this package keep a reference to the adapter and read or write
 * its pagerHolder, pagerPosition, scrollHandler, visibleCount and context fields, so those fields
 * are shared state. Auto-scroll is a delayed message 100 sent to AutoScrollHandler: it is first
 * queued when the pager row is inflated, startAutoScroll queues it again, and stopAutoScroll
 * cancels it. openCategoryDetail and openSubscriptions push fragments onto the host activity's
 * back stack.
 */
package com.cyledex.itube.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.PageIndicator;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.cyledex.itube.fragment.CategoryDetailFragment;
import com.cyledex.itube.fragment.SubscriptionFragment2;
import com.cyledex.itube.fragment.VideoCategoryFragment.Category;

import java.util.List;
import java.util.Map;

public class CategoryAdapter extends BaseAdapter {

	/**
	 * Views of the row-0 pager section. The instance is kept in pagerHolder so the listeners can
	 * reach the pager, the video name label and the indicator.
	 */
	public static class PagerSectionHolder {
		ViewGroup sectionTitle;
		TextView titleView;
		TextView videoCountView;
		ImageView moreButton;
		ViewPager viewPager;
		TextView videoNameView;
		PageIndicator pageIndicator;
	}

	/**
	 * Views of a grid section, stored as the row view's tag so a recycled view can reuse them.
	 */
	public static class GridSectionHolder {
		ViewGroup sectionTitle;
		TextView titleView;
		TextView videoCountView;
		ImageView moreButton;
		GridView itemGrid;
	}

	/**
	 * Starting virtual page index. Listeners map a page to a video with position % video count, so
	 * with 5 videos, 40000 maps to video 0.
	 */
	private static final int START_POSITION = 40000;

	/**
	 * Row 0 uses the pager layout and every other row uses the grid layout. getViewTypeCount
	 * returns 2 to match, so the list recycles a view only into a row of the same type.
	 */
	private static final int TYPE_PAGER = 0;
	private static final int TYPE_GRID = 1;

	private static final int VIEW_TYPE_COUNT = 2;

	/** The message type sent to auto scroll the ViewPager. */
	private static final int MSG_AUTO_SCROLL = 100;

	/** Number of milliseconds between ViewPager auto scroll. */
	private static final int AUTO_SCROLL_DELAY_MS = 4000;

	/**
	 * Each entry is read as a map holding one category; getView uses only its first key.
	 */
	List<Map<Category, VideoListResponse>> categories;
	Context context;

	public CategoryAdapter(Context context,
			List<Map<Category, VideoListResponse>> categories) {
		this.context = context;
		this.categories = categories;
	}

	PagerSectionHolder pagerHolder;
	/**
	 * Current virtual page of the pager. The scroll handler and the page, touch and indicator
	 * listeners all update it to keep it in step with the ViewPager.
	 */
	int pagerPosition = START_POSITION;

	/**
	 * CategoryMoreListener compares this with the row position to pick the flag it passes to the
	 * home popup; with the default 2, rows 0 to 2 pass true.
	 */
	int visibleCount = 2;

	/**
	 * Created when the adapter is constructed, so it binds to that thread's looper, and it keeps a
	 * reference back to this adapter.
	 */
	Handler scrollHandler = new AutoScrollHandler(this);

	@Override
	public int getCount() {
		// A null list shows as an empty list.
		return categories != null ? categories.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return (position == 0) ? TYPE_PAGER : TYPE_GRID;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		GridSectionHolder gridHolder = null;
		int item_view_type = getItemViewType(position);
		Map<Category, VideoListResponse> categoryVideoMap = categories.get(position);
		
		// A null entry returns early, before any holder is touched.
		if (categoryVideoMap == null) {
			return null;
		}
		
		// Only the first key is read, so an empty map throws NoSuchElementException here.
		Category category = categoryVideoMap.keySet().iterator().next();
		final String categoryId = category.getId();
		final String categoryTitle = category.getTitle();
		List<Video> videos = categoryVideoMap.get(category).getItems();
		
		// A fresh row is inflated and wired once. For the pager row, its pager adapter, listeners
		// and first auto-scroll message are set up only in this branch, so a recycled pager row is
		// not rebound to new videos.
		if (convertView == null) {

			switch (item_view_type) {
			case TYPE_PAGER:

				// The adapter-level pagerHolder is replaced whenever the pager row is inflated,
				// and the listeners act on whichever holder is current.
				pagerHolder = new PagerSectionHolder();
				View view = LayoutInflater.from(context).inflate(
						R.layout.adapter_video_item_type_1, null);

				pagerHolder.sectionTitle = (ViewGroup) view
						.findViewById(R.id.section_title);
				pagerHolder.titleView = (TextView) view
						.findViewById(R.id.title);
				pagerHolder.videoCountView = (TextView) view
						.findViewById(R.id.video_count);
				pagerHolder.moreButton = (ImageView) view
						.findViewById(R.id.more);
				pagerHolder.viewPager = (ViewPager) view
						.findViewById(R.id.view_pager);
				pagerHolder.videoNameView = (TextView) view
						.findViewById(R.id.video_name);
				pagerHolder.pageIndicator = (PageIndicator) view
						.findViewById(R.id.page_indicator);

				pagerHolder.viewPager.setAdapter(new VideoPagerAdapter(
						context,videos));
				pagerHolder.sectionTitle.setOnClickListener(new SectionTitleListener(this,categoryTitle));
				pagerHolder.moreButton.setOnClickListener(new MoreListener(this,categoryTitle));
				pagerHolder.viewPager.setOnTouchListener(new PagerTouchListener(this));
				pagerHolder.viewPager.setOnPageChangeListener(new PagerPageListener(this,videos));

				// Queues the first auto-scroll step; later steps are queued when the pager returns
				// to idle.
				scrollHandler.sendEmptyMessageDelayed(
						MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY_MS);

				pagerHolder.pageIndicator.setPageCount(videos.size());
				pagerHolder.pageIndicator
						.setOnIndicatorItemClickListener(new IndicatorClickListener(this,videos));
				// Restores the stored virtual position, which PagerPageListener maps back to a
				// video index.
				pagerHolder.viewPager.setCurrentItem(pagerPosition);

				pagerHolder.titleView.setText(categoryTitle);
				pagerHolder.videoCountView.setText(context
						.getString(R.string.countvideo, 50));

				view.setTag(pagerHolder);
				v = view;
				break;
			case TYPE_GRID:
				gridHolder = new GridSectionHolder();
				v = LayoutInflater.from(context).inflate(
						R.layout.adapter_video_item_type_2, null);

				gridHolder.sectionTitle = (ViewGroup) v
						.findViewById(R.id.section_title);
				gridHolder.moreButton = (ImageView) v.findViewById(R.id.more);
				gridHolder.titleView = (TextView) v.findViewById(R.id.title);
				gridHolder.videoCountView = (TextView) v
						.findViewById(R.id.video_count);
				gridHolder.itemGrid = (GridView) v.findViewById(R.id.item_grid);

				v.setTag(gridHolder);
				break;
			default:
				v = convertView;
			}

		} else {
			// A recycled view carries its holder as its tag; getItemViewType makes sure the view
			// type matches.
			switch (item_view_type) {
			case TYPE_PAGER:
				pagerHolder = (PagerSectionHolder) convertView.getTag();
				v = convertView;
				break;
			case TYPE_GRID:
				gridHolder = (GridSectionHolder) convertView.getTag();
				v = convertView;
				break;
			default:
				v = convertView;
			}
		}

		// Grid rows are rebound on every call, recycled or not, with new listeners and a new grid
		// adapter built from this row's videos.
		switch (item_view_type) {
		case TYPE_GRID:
			gridHolder.sectionTitle
					.setOnClickListener(new CategoryOpenListener(this,categoryId, categoryTitle));
			if (categoryId == "-2") {
				// the subscription section shows no video count
				gridHolder.videoCountView.setVisibility(View.GONE);
			}else{
				gridHolder.videoCountView.setText(context.getString(R.string.countvideo,
						200));

				gridHolder.videoCountView.setVisibility(View.VISIBLE);
			}
			// The row position is handed on so the popup listener can compare it with
			// visibleCount.
			gridHolder.moreButton
					.setOnClickListener(new CategoryMoreListener(this,position,categoryVideoMap, categoryId,categoryTitle));

			gridHolder.titleView.setText(categoryTitle);
			gridHolder.itemGrid.setAdapter(new VideoListAdapter2(context,
					videos));
			gridHolder.itemGrid
					.setOnItemClickListener(new VideoItemClickListener(this,videos));
			break;
		}

		return v;
	}

	public void setVisibleCount(int count) {
		visibleCount = count;
	}

	public void stopAutoScroll() {
		// Drops any pending step; the touch listener calls this while a finger is on the pager.
		scrollHandler.removeMessages(MSG_AUTO_SCROLL);
	}

	public void startAutoScroll() {
		// The hasMessages check stops a second step from being queued when one is already pending.
		if (!scrollHandler.hasMessages(MSG_AUTO_SCROLL))
			scrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL,
					AUTO_SCROLL_DELAY_MS);
	}

	/**
	 * Adds a CategoryDetailFragment over the main root with the category id and title as
	 * arguments; the pager section passes a null id. The transaction goes on the back stack so
	 * Back removes the fragment. context must be a MainActivity, or the cast throws
	 * ClassCastException.
	 */
	final void openCategoryDetail(String categoryId, String categoryTitle) {

		FragmentManager fm = ((MainActivity) context)
				.getSupportFragmentManager();

		FragmentTransaction transaction = fm.beginTransaction();
		CategoryDetailFragment categoryDetailFragment = new CategoryDetailFragment();

		Bundle b = new Bundle();
		b.putString("category_id", categoryId);
		b.putString("title", categoryTitle);
		categoryDetailFragment.setArguments(b);

		// The four animations are enter, exit, pop-enter and pop-exit, in that order.
		transaction.setCustomAnimations(R.anim.frg_left_in,R.anim.frg_left_out
				,R.anim.frg_left_out,R.anim.frg_right_in
				);

		transaction.add(R.id.main_root, categoryDetailFragment,
				"category_detail_fragment");
		transaction.addToBackStack(null);
		transaction.commit();
	}

	

	/**
	 * Same transaction shape as openCategoryDetail, but it adds the subscription fragment with an
	 * empty argument bundle.
	 */
	final void openSubscriptions() {

		FragmentManager fm = ((MainActivity) context)
				.getSupportFragmentManager();

		FragmentTransaction transaction = fm.beginTransaction();
		SubscriptionFragment2 myChannelsFragment = new SubscriptionFragment2();
		Bundle b = new Bundle();
		myChannelsFragment.setArguments(b);

		transaction.setCustomAnimations(R.anim.frg_left_in,R.anim.frg_left_out
				,R.anim.frg_left_out,R.anim.frg_right_in
				);
		
		transaction.add(R.id.main_root, myChannelsFragment,
				"my_subscripotion_fragment");
		transaction.addToBackStack(null);
		transaction.commit();
	}
}
