/*
 * Drives the most-popular video list screen. Picker activities choose the category, sort order and
 * country, a tab bar chooses today, this week or all, and a VideoFetcher loads pages that return
 * as messages to the nested YoutubeHandler. A fetch runs reload, then loadNextPage, then the
 * fetcher, then handleMessage, then onLoadFinished or onLoadError. isLoading and the fetcher's
 * page token decide whether scrolling to the end fetches another page. The visible list videos is
 * the one the adapter wraps, while per-tab caches and page tokens kept as list view tags let
 * showTab switch tabs without refetching. The ad view's visibility follows the app config at
 * creation and the interstitial ad service's load state after that.
 */
package com.cyledex.itube.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvatix.component.AreaSelectAct;
import com.zenvatix.component.MainActivity;
import com.zenvatix.component.TypeSelectAct;
import com.zenvatix.component.WatchMostSelectAct;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.LiveBlurListView;
import com.zenvatix.widget.SelectedBar;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoCategory;
import com.cyledex.core.WallManager;
import com.cyledex.itube.adapter.VideoListAdapter;
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.service.InterstitialAdService;
import com.cyledex.itube.service.InterstitialAdService.InterstitialAdListener;
import com.cyledex.itube.state.AppState;
import com.cyledex.itube.util.PopupHelper;
import com.cyledex.itube.youtube.VideoFetcher;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class YoutubeFragment extends BaseFragment implements View.OnClickListener,
		AbsListView.OnScrollListener {
	private static final String TAG = "FragmentYoutube";
	private View rootView;
	/**
	 * Request codes for startActivityForResult in onClick, matched in onActivityResult; each
	 * picker has its own so results can be told apart.
	 */
	private static int REQUEST_TYPE = 100;
	private static int REQUEST_WATCH_MOST = 101;
	private static int REQUEST_AREA = 102;

	private SelectedBar timeSelectBar; 
	private LiveBlurListView listView; 
	private TextView leftText;
	private TextView titleText;
	private Button areaButton;
	private ImageView rightButton;
	private Button backToTopButton;
	private TextView loadFailedText;
	private ProgressBar loadingProgress;
	private VideoListAdapter videoAdapter;

	/**
	 * Filled by message 100 from the fetch that updateRegion starts.
	 */
	private List<VideoCategory> categories;
	/**
	 * categoryIndex and countryIndex are sent back to their pickers so the current choice can be
	 * marked; sortIndex picks the fetch in loadNextPage (0 for the category feed, 1 to 3 for
	 * search orders).
	 */
	private int categoryIndex; 
	private int sortIndex; 
	private int countryIndex; 

	private VideoFetcher videoLoader;

	/**
	 * lastVisibleIndex is one past the last visible row and is compared with the item count to
	 * detect the end; lastFirstVisible is the previous first visible row, used to tell scroll
	 * direction.
	 */
	private int lastVisibleIndex; 
	private int lastFirstVisible; 
	/**
	 * Set true when a fetch starts and false in onLoadFinished or onLoadError. While it is true,
	 * scrolling to the end starts no further fetch.
	 */
	private boolean isLoading; 
	
	private InterstitialAdService interstitialAdService; 
	private ImageView sendPostcardButton; 
	private String language;
	private String country;
	/**
	 * Package-private so AdVisibilityListener3 can toggle it; assigned in onCreateView before the
	 * ad listener is registered.
	 */
	View adView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Shared search filters are reset before anything here can start a fetch that reads them.
		initConfig();
		// The language comes from the resource configuration and the country from the default
		// locale; updateRegion joins the two.
		language = getResources().getConfiguration().locale.getLanguage();
		country = Locale.getDefault().getCountry();	
		Log.i("countryAndLanguage", "countryAndLanguage:"+language+"-"+country);
		
		rootView = inflater.inflate(R.layout.frag_youtube, container, false);
		initViews();
		
		ITubeConfigService configService = ((ITubeConfigService) WallManager
				.getInstance().getService("ITUBE_CONFIG_SERVICE"));
		
		adView = rootView.findViewById(R.id.youtube_aid);
		// The slot starts hidden unless a config exists with ads enabled; onResume later replaces
		// this with the interstitial service's load state.
		if (configService == null || configService.getConfig() == null
				|| !configService.getConfig().isAdEnabled()) {
			adView.setVisibility(View.INVISIBLE);
		} else {
			adView.setVisibility(View.VISIBLE);
		}
		
		// The listener registered here stays active, including while paused, until onDestroy
		// removes it.
		interstitialAdService = (InterstitialAdService) WallManager.getInstance().getService("ITUBE_INTERSTITIALAD_SERVICE");
		interstitialAdService.addListener(adListener);

		// The handler is built here on the UI thread, so its no-arg constructor binds it to that
		// looper and results are handled where views may be touched.
		videoLoader = new VideoFetcher(new YoutubeHandler());

		listView.setOnScrollListener(this);
		// The listener is attached before tab 0 is selected; the bar starts in its disabled style,
		// which loadNextPage keeps while sortIndex is 0.
		timeSelectBar.setOnItemChangedListener(new TimeSelectListener(this));
		timeSelectBar.setSelectedState(0);
		timeSelectBar.applyDisabledStyle(((MainActivity) getActivity()).theme);

		// Starts the category fetch, whose result arrives as message 100.
		updateRegion();
		return rootView;
	}

	/**
	 * Finds and configures the views, wiring taps to onClick, row taps to VideoItemClickListener3
	 * and the load-failed text to RetryClickListener2; needs rootView to be inflated first.
	 */
	private void initViews() {
		timeSelectBar = (SelectedBar) rootView.findViewById(R.id.timeselect);
		timeSelectBar.setItemTexts(
				getResources().getString(R.string.today),
				getResources().getString(R.string.thisweek),
				getResources().getString(R.string.typeall));
		leftText = (TextView) rootView.findViewById(R.id.left_text); 
		leftText.setText(R.string.typeall);
		leftText.setVisibility(View.VISIBLE);
		titleText = (TextView) rootView.findViewById(R.id.home_title); 
		titleText.setText(R.string.mostpopular);
		titleText.setVisibility(View.VISIBLE);
		rightButton = (ImageView) rootView.findViewById(R.id.right_btn); 
		rightButton.setVisibility(View.VISIBLE);
		areaButton = (Button) rootView.findViewById(R.id.areatype);

		listView = (LiveBlurListView) rootView.findViewById(R.id.list_view);
		// The header blur spans the top bar plus the tab bar.
		int listHeaderBlurHeight = getResources().getDimensionPixelSize(
				R.dimen.top_bar_height)
				+ getResources().getDimensionPixelSize(R.dimen.tab_bar_height);
		listView.setHeaderBlurHeight(listHeaderBlurHeight);
		int listFooterBlurHeight = getResources().getDimensionPixelSize(
				R.dimen.bottom_bar_height);
		ITubeConfigService configService = ((ITubeConfigService) WallManager
				.getInstance().getService("ITUBE_CONFIG_SERVICE"));
		if (configService != null && configService.getConfig() != null
				&& configService.getConfig().isAdEnabled()) {
			// With ads on, 50 dp more of the footer is blurred, converted by density; for example,
			// a 48 px bottom bar at density 2.0 gives 48 + 100 = 148 px.
			listFooterBlurHeight = (int) (listFooterBlurHeight
					+ 50.0F * getResources().getDisplayMetrics().density);
		}
		listView.setFooterBlurHeight(listFooterBlurHeight);

		this.backToTopButton = (Button) rootView.findViewById(R.id.backtotop);
		backToTopButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		leftText.setOnClickListener(this);
		titleText.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		areaButton.setOnClickListener(this);
		listView.setOnItemClickListener(new VideoItemClickListener3(this));

		this.loadingProgress = (ProgressBar) rootView
				.findViewById(R.id.loading_progress);
		// Progress shows from the start until onLoadFinished or onLoadError hides it.
		loadingProgress.setVisibility(View.VISIBLE);
		loadFailedText = (TextView) rootView.findViewById(R.id.load_failed);
		loadFailedText.setOnClickListener(new RetryClickListener2(this));

		
		this.sendPostcardButton = (ImageView) rootView
				.findViewById(R.id.sendpostcard);
		sendPostcardButton.setOnClickListener(this);
		// The postcard button is only shown until a fixed cut-off date.
		DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date dateSpan = simpleDateFormat.parse("2015-01-31 00:00:00");
			// SimpleDateFormat without a set zone parses in the device's default time zone, so the
			// cut-off moment depends on it; on ParseException the button keeps its layout
			// visibility.
			if (System.currentTimeMillis() > dateSpan.getTime()) {
				sendPostcardButton.setVisibility(View.INVISIBLE);
			} else {
				sendPostcardButton.setVisibility(View.VISIBLE);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Switches the visible list to a time tab. An empty cache starts a fresh fetch through reload.
	 * Otherwise the cache is copied into videos and the tab's saved page token is restored, so
	 * paging continues where that tab stopped. A null saved token means that tab has no more
	 * pages, and an index outside 0 to 2 does nothing.
	 */
	final void showTab(int tabIndex) {
		switch (tabIndex) {
		case TAB_TODAY:
			if (todayVideos.size() == 0) {
				reload();
			} else {
				Object nextToken = listView
						.getTag(R.id.tag_pagetoken_today);
				if (nextToken != null) {
					videoLoader.setPageToken((String) nextToken);
				} else {
					videoLoader.setPageToken(null);
				}
				// videos is the adapter's own list, so it is refilled in place and the adapter is
				// then notified.
				videos.clear();
				videos.addAll(todayVideos);
				videoAdapter.notifyDataSetChanged();
			}
			break;
		case TAB_THIS_WEEK:
			if (thisWeekVideos.size() == 0) {
				reload();
			} else {
				Object nextToken = listView
						.getTag(R.id.tag_pagetoken_this_week);
				if (nextToken != null) {
					videoLoader.setPageToken((String) nextToken);
				} else {
					videoLoader.setPageToken(null);
				}
				videos.clear();
				videos.addAll(thisWeekVideos);
				videoAdapter.notifyDataSetChanged();
			}
			break;
		case TAB_ALL:
			if (allVideos.size() == 0) {
				reload();
			} else {
				Object nextToken = listView.getTag(R.id.tag_pagetoken_all);
				if (nextToken != null) {
					videoLoader.setPageToken((String) nextToken);
				} else {
					videoLoader.setPageToken(null);
				}
				videos.clear();
				videos.addAll(allVideos);
				videoAdapter.notifyDataSetChanged();
			}
			break;
		}

	}

	/**
	 * Applies a picker's choice, empties all tab caches so showTab cannot bring back pages fetched
	 * under the old filter, then refetches; other request codes, or results that are not
	 * RESULT_OK, are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker's complete button returns no extras: no new choice, so nothing changes.
		if (data == null || data.getExtras() == null) return;
		if (requestCode == REQUEST_TYPE && resultCode == Activity.RESULT_OK) {
			// A missing index extra falls back to 0, and a missing category_id leaves categoryId
			// null.
			this.categoryIndex = data.getIntExtra("category_index", 0);
			categoryId = data.getStringExtra("category_id");
			String title = data.getStringExtra("title");
			leftText.setText(title);
			clearVideos();
			reload();
		} else if (requestCode == REQUEST_WATCH_MOST
				&& resultCode == Activity.RESULT_OK) {
			this.sortIndex = data.getIntExtra("index", 0);
			String title = data.getStringExtra("title");
			titleText.setText(title);
			clearVideos();
			reload();
		} else if (requestCode == REQUEST_AREA
				&& resultCode == Activity.RESULT_OK) {
			this.countryIndex = data.getIntExtra("country_index", 0);
			String newCountryCode = data.getStringExtra("country_code");
			// If no country code is returned, the previous code is kept.
			if (newCountryCode != null) {
				this.countryCode = newCountryCode;
			}
			// updateRegion refetches categories with the device language and country, not with the
			// picked countryCode.
			setCountryBackground(countryIndex);
			clearVideos();
			reload();
			updateRegion();
		}
	}

	/**
	 * Each tap target either opens a picker with its request code, moves the main bottom bar,
	 * opens the share menu or scrolls the list to the top.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_text) {
			Intent intent = new Intent();
			intent.putExtra("category_index", categoryIndex);
			intent.setClass(getActivity(), TypeSelectAct.class);
			startActivityForResult(intent, REQUEST_TYPE);
		} else if (v.getId() == R.id.home_title) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), WatchMostSelectAct.class);
			startActivityForResult(intent, REQUEST_WATCH_MOST);
		} else if (v.getId() == R.id.areatype) {
			Intent intent = new Intent();
			intent.putExtra("country_index", countryIndex);
			intent.setClass(getActivity(), AreaSelectAct.class);
			startActivityForResult(intent, REQUEST_AREA);
		} else if (v.getId() == R.id.right_btn) {
			MainActivity mainActivity = new MainActivity();
			mainActivity = (MainActivity) getActivity();
			// Marks bottom bar item 1 as selected and item 0 as normal on the hosting activity;
			// this list is left as it is.
			mainActivity.bottomBar.setSelectedState(1);
			mainActivity.bottomBar.setNormalState(0);
		} else if (R.id.sendpostcard == v.getId()) {
			PopupHelper.showShareMenu(getActivity(), rootView, null, null,
					true);
		} else if (R.id.backtotop == v.getId()) {
			scrollToTop(listView);
		}
	}
	/**
	 * True only during a drag (state 1, SCROLL_STATE_TOUCH_SCROLL); a fling or idle clears it, so
	 * onScroll changes back-to-top by direction only while dragging.
	 */
	private boolean isScrolling = false;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == 1) {
			isScrolling = true;
		} else {
			isScrolling = false;
		}
		// A page is fetched only when the last visible row reaches the item count, the list is
		// idle, no fetch is pending and the token is not null; for example, rows 40 to 49 visible
		// of 50 gives 40 + 10 = 50.
		String pageToken = videoLoader.getPageToken();
		if (lastVisibleIndex == view.getCount()
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& !isLoading && pageToken != null) {
			loadNextPage();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibleIndex = firstVisibleItem + visibleItemCount;

		// Dragging down, with the first row index rising, hides back-to-top, and dragging up shows
		// it; an unchanged first row returns early and skips the top check below.
		if (isScrolling) {
			if (firstVisibleItem > this.lastFirstVisible) {
				this.backToTopButton.setVisibility(View.GONE);
			}
			if (firstVisibleItem < this.lastFirstVisible) {
				this.backToTopButton.setVisibility(View.VISIBLE);
			}
			if (firstVisibleItem == this.lastFirstVisible) {
				return;
			}
			this.lastFirstVisible = firstVisibleItem;
		}

		// At the first row back-to-top is hidden, whether or not a drag is in progress.
		if (firstVisibleItem == 0) {
			this.backToTopButton.setVisibility(View.GONE);
		}

	}

	/**
	 * Asks the fetcher for the next page. sortIndex 0 loads the category feed with the time bar in
	 * its disabled style. 1 to 3 search by date, view count or rating with every time tab enabled
	 * and the current timeIndex, and any other value searches with an empty order. YoutubeHandler
	 * clears isLoading when the result returns.
	 */
	private void loadNextPage() {
		// Set before the request, so scroll events arriving meanwhile cannot start a second fetch.
		isLoading = true;

		if (sortIndex == 0) {
			videoLoader.loadVideosByCategory(this.categoryId, countryCode);
			timeSelectBar.applyDisabledStyle(((MainActivity) getActivity()).theme);

		} else {
			String orderFilter = "";
			if (sortIndex == 1) {
				timeSelectBar.enableAll(((MainActivity) getActivity()).theme);
				orderFilter = "date";
			} else if (sortIndex == 2) {
				// viewCount
				timeSelectBar.enableAll(((MainActivity) getActivity()).theme);
				orderFilter = "viewCount";
			} else if (sortIndex == 3) {
				// rating
				timeSelectBar.enableAll(((MainActivity) getActivity()).theme);
				orderFilter = "rating";
			}
			videoLoader.loadSearchResults(countryCode, orderFilter, categoryId,
					timeIndex);
		}
		
	}

	/**
	 * Restarts from the first page for the current filters and tab, with the list hidden behind
	 * the progress bar. The token is set to empty, not null, because null is what
	 * onScrollStateChanged treats as no more pages. Tab caches are left as they are.
	 */
	final void reload() {
		videoAdapter = new VideoListAdapter(getActivity(), videos);
		listView.setAdapter(videoAdapter);
		listView.setVisibility(View.GONE);
		loadingProgress.setVisibility(View.VISIBLE);
		loadFailedText.setVisibility(View.GONE);
		videoLoader.setPageToken("");
		// The adapter wraps this same list, so it shows nothing until the first page is appended.
		videos.clear(); 
		loadNextPage();
	}

	/**
	 * Clears the pending flag and shows the list with whatever videos now holds; used both for a
	 * page and for an empty result.
	 */
	private void onLoadFinished() {
		isLoading = false;
		videoAdapter.notifyDataSetChanged();
		loadingProgress.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * With nothing loaded, the tappable load-failed text appears, and tapping it calls reload;
	 * otherwise a toast leaves the existing list in place.
	 */
	private void onLoadError() {
		isLoading = false;
		loadingProgress.setVisibility(View.GONE);
		if (videos.size() == 0) {
			loadFailedText.setVisibility(View.VISIBLE);
		} else {
			showToast(R.string.loadfailed);
		}
	}

	

	/**
	 * Requests categories for the device's language-country pair, for example "en" and "US" give
	 * "en-US".
	 */
	private void updateRegion() {
		videoLoader.loadCategories(language + "-" + country);
	}

	


	/**
	 * The visible list, shared with the adapter and VideoItemClickListener3; refilled by showTab
	 * and YoutubeHandler and cleared by reload.
	 */
	List<Video> videos = new ArrayList<Video>(); 
	/**
	 * Selected time tab, set by TimeSelectListener before showTab; passed to search fetches and
	 * matched against each page's arg1.
	 */
	int timeIndex = 0;
	/**
	 * Region code sent with every fetch; starts as us and changes only when the area picker
	 * returns a code.
	 */
	private String countryCode = "us";
	/**
	 * Empty until the type picker returns a category.
	 */
	private String categoryId = "";

	/**
	 * Per-tab caches filled by addPage; showTab copies one into videos, and clearVideos empties
	 * all three when a filter changes.
	 */
	private List<Video> todayVideos = new ArrayList<Video>(); 
	private List<Video> thisWeekVideos = new ArrayList<Video>();
	private List<Video> allVideos = new ArrayList<Video>(); 

	
	/**
	 * These follow the item order given to the time bar in initViews: today, this week, all.
	 */
	private static final int TAB_TODAY = 0;
	private static final int TAB_THIS_WEEK = 1;
	private static final int TAB_ALL = 2;

	/**
	 * Shows a flag for the area picker's country_index; indices 0 to 49 must follow the picker's
	 * list order, and any other index keeps the current background.
	 */
	private void setCountryBackground(int index) {
		switch (index) {
		case 0:
			this.areaButton.setBackgroundResource(R.drawable.ww);
			break;
		case 1:
			this.areaButton.setBackgroundResource(R.drawable.dz);
			break;
		case 2:
			this.areaButton.setBackgroundResource(R.drawable.ar);
			break;
		case 3:
			this.areaButton.setBackgroundResource(R.drawable.au);
			break;
		case 4:
			this.areaButton.setBackgroundResource(R.drawable.be);
			break;
		case 5:
			this.areaButton.setBackgroundResource(R.drawable.br);
			break;
		case 6:
			this.areaButton.setBackgroundResource(R.drawable.ca);
			break;
		case 7:
			this.areaButton.setBackgroundResource(R.drawable.cl);
			break;
		case 8:
			this.areaButton.setBackgroundResource(R.drawable.co);
			break;
		case 9:
			this.areaButton.setBackgroundResource(R.drawable.cz);
			break;
		case 10:
			this.areaButton.setBackgroundResource(R.drawable.eg);
			break;
		case 11:
			this.areaButton.setBackgroundResource(R.drawable.fr);
			break;
		case 12:
			this.areaButton.setBackgroundResource(R.drawable.de);
			break;
		case 13:
			this.areaButton.setBackgroundResource(R.drawable.gh);
			break;
		case 14:
			this.areaButton.setBackgroundResource(R.drawable.gr);
			break;
		case 15:
			this.areaButton.setBackgroundResource(R.drawable.hk);
			break;
		case 16:
			this.areaButton.setBackgroundResource(R.drawable.hu);
			break;
		case 17:
			this.areaButton.setBackgroundResource(R.drawable.in);
			break;
		case 18:
			this.areaButton.setBackgroundResource(R.drawable.id);
			break;
		case 19:
			this.areaButton.setBackgroundResource(R.drawable.ie);
			break;
		case 20:
			this.areaButton.setBackgroundResource(R.drawable.il);
			break;
		case 21:
			this.areaButton.setBackgroundResource(R.drawable.it);
			break;
		case 22:
			this.areaButton.setBackgroundResource(R.drawable.jp);
			break;
		case 23:
			this.areaButton.setBackgroundResource(R.drawable.jo);
			break;
		case 24:
			this.areaButton.setBackgroundResource(R.drawable.ke);
			break;
		case 25:
			this.areaButton.setBackgroundResource(R.drawable.my);
			break;
		case 26:
			this.areaButton.setBackgroundResource(R.drawable.mx);
			break;
		case 27:
			this.areaButton.setBackgroundResource(R.drawable.ma);
			break;
		case 28:
			this.areaButton.setBackgroundResource(R.drawable.nl);
			break;
		case 29:
			this.areaButton.setBackgroundResource(R.drawable.nz);
			break;
		case 30:
			this.areaButton.setBackgroundResource(R.drawable.ng);
			break;
		case 31:
			this.areaButton.setBackgroundResource(R.drawable.pe);
			break;
		case 32:
			this.areaButton.setBackgroundResource(R.drawable.ph);
			break;
		case 33:
			this.areaButton.setBackgroundResource(R.drawable.pl);
			break;
		case 34:
			this.areaButton.setBackgroundResource(R.drawable.ru);
			break;
		case 35:
			this.areaButton.setBackgroundResource(R.drawable.sa);
			break;
		case 36:
			this.areaButton.setBackgroundResource(R.drawable.sn);
			break;
		case 37:
			this.areaButton.setBackgroundResource(R.drawable.sg);
			break;
		case 38:
			this.areaButton.setBackgroundResource(R.drawable.za);
			break;
		case 39:
			this.areaButton.setBackgroundResource(R.drawable.kr);
			break;
		case 40:
			this.areaButton.setBackgroundResource(R.drawable.es);
			break;
		case 41:
			this.areaButton.setBackgroundResource(R.drawable.se);
			break;
		case 42:
			this.areaButton.setBackgroundResource(R.drawable.tw);
			break;
		case 43:
			this.areaButton.setBackgroundResource(R.drawable.tn);
			break;
		case 44:
			this.areaButton.setBackgroundResource(R.drawable.tr);
			break;
		case 45:
			this.areaButton.setBackgroundResource(R.drawable.ug);
			break;
		case 46:
			this.areaButton.setBackgroundResource(R.drawable.ae);
			break;
		case 47:
			this.areaButton.setBackgroundResource(R.drawable.gb);
			break;
		case 48:
			this.areaButton.setBackgroundResource(R.drawable.ye);
			break;
		case 49:
			this.areaButton.setBackgroundResource(R.drawable.us);
			break;
		}
	}

	/**
	 * Syncs the ad view with whether the interstitial ad is loaded, replacing the config-based
	 * choice made in onCreateView.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (interstitialAdService.isAdLoaded()) {
			adView.setVisibility(View.VISIBLE);
		} else {
			adView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Built with the fragment and registered in onCreateView; removed in onDestroy so the service
	 * stops touching this fragment's views.
	 */
	private InterstitialAdListener adListener = new AdVisibilityListener3(this);
	
	@Override
	public void onDestroy() {
		// interstitialAdService is still null if onCreateView never ran.
		if (interstitialAdService != null) {
			interstitialAdService.removeListener(adListener);
		}
		super.onDestroy();
	}
	
	/**
	 * Handles fetcher results on the looper it is bound to: 102 is a page of videos, 101 an error,
	 * 100 the category list and 121 no videos of the chosen type.
	 */
	public class YoutubeHandler extends Handler {
		public YoutubeHandler() {
			super();
		}

		public YoutubeHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 102:
				// msg.obj is cast unchecked, so the fetcher has to send a List<Video> with code
				// 102.
				List<Video> dataList = (List<Video>) msg.obj;

				Log.i("video_size", "video size" + dataList.size());

				// A search page carries its time tab in arg1; a category page carries none and is
				// always shown.
				if (sortIndex == 0 || msg.arg1 == timeIndex) {
					videos.addAll(dataList);
				}

				Log.i("video_size", "mvideo size" + videos.size());

				onLoadFinished();

				// The token is the fetcher's state after this page. addPage files the page and
				// token under tab arg1 even when the page was not shown, so a late page for a tab
				// the user left is still cached for showTab.
				String nextToken = videoLoader.getPageToken();
				addPage(dataList, nextToken, msg.arg1);

				break;
			case 101:
				onLoadError();
				break;
			case 100:
				// Also stored in AppState.SearchFilters, state shared beyond this fragment.
				categories = (List<VideoCategory>) msg.obj;
				AppState.SearchFilters.videoCategories = categories;
				break;			

			case 121:
				// Ends loading with the list unchanged and tells the user that no videos of this
				// type were found.
				onLoadFinished();
				showToast(R.string.no_thistype_videos);
				break;
			}
		}
	}

	/**
	 * Appends a page to tab's cache and stores its next-page token as a list view tag keyed per
	 * tab; a tab outside 0 to 2 caches nothing. The parameter videos shadows the field.
	 */
	private void addPage(List<Video> videos, String nextToken, int tab) {
		switch (tab) {
		case TAB_TODAY:
			todayVideos.addAll(videos);
			listView.setTag(R.id.tag_pagetoken_today, nextToken);
			break;
		case TAB_THIS_WEEK:
			thisWeekVideos.addAll(videos);
			listView.setTag(R.id.tag_pagetoken_this_week, nextToken);
			break;
		case TAB_ALL:
			allVideos.addAll(videos);
			listView.setTag(R.id.tag_pagetoken_all, nextToken);
			break;
		}
	}

	/**
	 * Empties only the tab caches; reload clears the visible list.
	 */
	private void clearVideos() {
		this.todayVideos.clear();
		this.thisWeekVideos.clear();
		this.allVideos.clear();
	}
	
	/**
	 * Resets the shared search filters in AppState each time the view is created, including the
	 * default region code us and the label strings.
	 */
	private void initConfig() {
		AppState.SearchFilters.startIndex = 0;
		AppState.SearchFilters.pageSize = 0;
		AppState.SearchFilters.totalCount = 0;
		AppState.SearchFilters.regionLabel = "全部";
		AppState.SearchFilters.tabLabel = "精选";
		AppState.SearchFilters.regionCode = "us";
	}
}
