/*
 * Shows a grid of videos with three time tabs, pickers for category, feed type and country, and
 * paging as the user scrolls. Requests go through a VideoFetcher, whose results come back as
 * messages to a ResultHandler. Each page is appended to the shown list and to a per-tab cache, and
 * the tab's next-page token is saved with it, so switching back to a tab restores it without a new
 * request. resetFetcher swaps in a new handler, and messages still arriving at an old handler are
 * then dropped. A picker result clears every cache and reloads. Reaching the end of the grid
 * fetches the next page while a token remains.
 */
package com.cyledex.itube.fragment.watchlater;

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
import com.zenvatix.widget.LiveBlurGridView;
import com.zenvatix.widget.SelectedBar;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoCategory;
import com.cyledex.core.WallManager;
import com.cyledex.itube.state.AppState;
import com.cyledex.itube.youtube.VideoFetcher;
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.service.InterstitialAdService;
import com.cyledex.itube.service.InterstitialAdService.InterstitialAdListener;
import com.cyledex.itube.adapter2.VideoGridAdapter;
import com.cyledex.itube.util.PopupHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class YoutubeTabletFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Request codes let onActivityResult tell which picker answered: category, feed type or
     * country.
     */
    private final static int REQUEST_CATEGORY = 100;
    private final static int REQUEST_WATCH_MOST = 101;
    private final static int REQUEST_AREA = 102;
    /**
     * Region code sent with every category-feed and search load; the area picker's country_code
     * replaces it.
     */
    private String countryCode = "us";
    LiveBlurGridView gridView;
    private Button areaButton;
    /**
     * Tab ids match the time bar's positions and the values addVideos switches on: 0 is today, 1
     * this week and 2 all.
     */
    private static final int TAB_TODAY = 0;
    private static final int TAB_THIS_WEEK = 1;
    private static final int TAB_ALL = 2;
    /**
     * Set by showTab and sent with each search load.
     */
    private int currentTab;
    private Button backToTopButton;
    View adView;
    /**
     * Per-tab caches of every page loaded under the current filters. showTab copies one of them
     * into videos instead of fetching again, and clearVideos empties all three when a filter
     * changes.
     */
    private List<Video> todayVideos = new ArrayList<Video>();
    private List<Video> thisWeekVideos = new ArrayList<Video>();
    private List<Video> allVideos = new ArrayList<Video>();
    // 用于发送卡片
    private ImageView postcardView;

    private SelectedBar timeSelectBar;
    /**
     * Receives fetcher results on the thread whose looper it was built with. The what code picks
     * the action: 100 is a category list, 102 a page of videos, 101 a failure and 121 an empty
     * result for the chosen type.
     */
    public class ResultHandler extends Handler {
        public ResultHandler() {
        }

        public ResultHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Category lists are always accepted. Any other message from a handler that
            // resetFetcher has since replaced is dropped, so a page for an old tab or filter
            // cannot land in the current list.
            if (msg.what != 100 && this != resultHandler) return;
            switch (msg.what) {
                case 100:
                    categories = (List<VideoCategory>) msg.obj;
                    // The list is also stored in the shared AppState search filters.
                    AppState.SearchFilters.videoCategories = categories;
                    break;
                // arg1 carries the tab the request was made for. Switching tabs or filters replaces
                // the fetcher, so only pages for the shown tab and filter arrive here.
                case 102:
                    List<Video> videos = (List<Video>) msg.obj;
                    // The page goes into the shown list and, through addVideos, into its tab's
                    // cache, together with the fetcher's token for the next page.
                    YoutubeTabletFragment.this.videos.addAll(videos);
                    String pageToken = videoFetcher.getPageToken();
                    addVideos(videos, pageToken, msg.arg1);
                    showVideos();
                    break;
                case 101:
                    showLoadFailed();
                    break;
                case 121:
                    showVideos();
                    // The shown list is refreshed first, so the progress bar goes away before the
                    // toast appears.
                    showToast(R.string.no_thistype_videos);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker's complete button returns no extras: no new choice, so nothing changes.
        if (data == null || data.getExtras() == null) return;
        if (requestCode == REQUEST_CATEGORY && resultCode == -1) {
            // The category id is used by both load paths in loadVideos.
            categoryIndex = data.getIntExtra("category_index", 0);
            categoryId = data.getStringExtra("category_id");
            String title = data.getStringExtra("title");
            leftText.setText(title);
            clearVideos();
            refresh();
        } else if (requestCode == REQUEST_WATCH_MOST && resultCode == -1) {
            // watchMostIndex picks the feed mode in loadVideos: 0 loads by category, and 1 to 3
            // run a search ordered by date, view count or rating.
            watchMostIndex = data.getIntExtra("index", 0);
            String title = data.getStringExtra("title");
            titleText.setText(title);
            clearVideos();
            refresh();
        } else if (requestCode == REQUEST_AREA && resultCode == -1) {
            countryIndex = data.getIntExtra("country_index", 0);
            countryCode = data.getStringExtra("country_code");
            // countryIndex also selects the flag drawable shown on the area button.
            setAreaBackground(countryIndex);
            clearVideos();
            // Category names are reloaded for the device language and country, not for the picked
            // region.
            updateLocale();
            refresh();
        }
    }

    private ProgressBar loadingProgress;
    private TextView loadFailedText;
    private TextView leftText;
    private TextView titleText;

    private ImageView rightButton;
    private int countryIndex;
    private VideoFetcher videoFetcher;
    private ResultHandler resultHandler;
    private VideoGridAdapter videoAdapter;
    private int watchMostIndex;
    /**
     * One past the last visible grid position, kept up to date by onScroll. When it equals the
     * item count, the end of the grid is on screen.
     */
    private int visibleItemEnd;
    /**
     * Set while a request is in flight, so scrolling cannot start a second load. It is cleared
     * when a result or a failure arrives, or when the fetcher is replaced.
     */
    private boolean loading;
    /**
     * The list the grid adapter shows. The click and long-click listeners share it and index it by
     * row id.
     */
    List<Video> videos = new ArrayList<Video>();
    private int categoryIndex;
    private String categoryId = "";
    private List<VideoCategory> categories;
    /**
     * whether current in scrolling state
     */
    private boolean scrolling = false;
    /**
     * the last first visible position while scrolling
     */
    private int lastScrollPosition;
    private View rootView;
    private InterstitialAdService interstitialAd;
    /**
     * Created together with the fragment, so onCreateView registers and onDestroy removes the same
     * instance.
     */
    private InterstitialAdListener adListener = new AdStateListener(this);

    @Override
    public void onResume() {
        super.onResume();
        if (interstitialAd.isAdLoaded()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * language like en zh country like us, cn
     */
    private String language;
    private String country;

    /**
     * The order of steps matters here. initViews needs rootView, and updateLocale needs the
     * fetcher built just before it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setDefaultFilters();
        // Language comes from the resources' locale and country from the default locale.
        // updateLocale joins them, so "en" and "US" give "en-US".
        language = getResources().getConfiguration().locale.getLanguage();
        country = Locale.getDefault().getCountry();
        Log.i(TAG, "countryAndLanguage:" + language + "-" + country);
        rootView = inflater.inflate(R.layout.frag_youtube_tablet, container, false);

        initViews();

        ITubeConfigService configService = (ITubeConfigService) WallManager.getInstance().getService("ITUBE_CONFIG_SERVICE");
        adView = rootView.findViewById(R.id.youtube_aid);
        // The ad view starts visible only when the config service exists, has a config and has ads
        // enabled. After that, onResume and AdStateListener follow the interstitial ad's load
        // state.
        if (configService != null && configService.getConfig() != null && configService.getConfig().isAdEnabled()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.INVISIBLE);
        }

        interstitialAd = (InterstitialAdService) WallManager.getInstance()
                .getService("ITUBE_INTERSTITIALAD_SERVICE");

        // Registered here and removed in onDestroy, so the service stops calling into this
        // fragment once it is destroyed.
        interstitialAd.addListener(adListener);

        // This first handler is never stored in resultHandler, so only its category messages pass
        // the check in handleMessage; video pages use the handler installed by resetFetcher.
        videoFetcher = new VideoFetcher(new ResultHandler());

        updateLocale();
        timeSelectBar.setOnItemChangedListener(new SelectedItemListener(this));
        // The bar starts on the today tab and in the disabled style that loadVideos keeps for the
        // category feed.
        timeSelectBar.setSelectedState(0);
        timeSelectBar.applyDisabledStyle(((MainActivity) getActivity()).theme);
        return rootView;
    }

    /**
     * Looks up and wires the views inside rootView, so it must run after inflation. It also sets
     * the blur bands and shows the progress bar for the first load.
     */
    private void initViews() {
        backToTopButton = (Button) rootView.findViewById(R.id.backtotop);
        backToTopButton.setOnClickListener(new BackToTopListener2(this));
        timeSelectBar = (SelectedBar) rootView.findViewById(R.id.timeselect);
        timeSelectBar.setItemTexts(getResources().getString(R.string.today), getResources().getString(R.string.thisweek),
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
        gridView = (LiveBlurGridView) rootView.findViewById(R.id.grid_view);
        // The top blur band spans the top bar plus the tab bar.
        int header_blur_height = getResources().getDimensionPixelSize(R.dimen.top_bar_height) +
                getResources().getDimensionPixelSize(R.dimen.tab_bar_height);

        gridView.setHeaderBlurHeight(header_blur_height);
        int normalFooterHeight = getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
        int adFooterHeight = normalFooterHeight;
        ITubeConfigService configService = (ITubeConfigService) WallManager.getInstance().getService("ITUBE_CONFIG_SERVICE");
        if (configService != null && configService.getConfig() != null && configService.getConfig().isAdEnabled()) {
            // With ads enabled, the bottom band grows by 50 dp converted to pixels. The compound
            // assignment truncates the float, so density 1.5 adds 75 px and density 1.33 adds 66
            // px.
            adFooterHeight += 50 * getResources().getDisplayMetrics().density;
        }

        gridView.setFooterBlurHeight(adFooterHeight);

        // show loading now
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        loadingProgress.setVisibility(View.VISIBLE);

        // refresh and showTab hide this text. showLoadFailed shows it only when no video is
        // listed, and a tap reloads through RetryClickListener2.
        loadFailedText = (TextView) rootView.findViewById(R.id.load_failed);
        loadFailedText.setOnClickListener(new RetryClickListener2(this));

        rightButton.setOnClickListener(this);
        leftText.setOnClickListener(this);
        titleText.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        areaButton.setOnClickListener(this);

        gridView.setOnItemClickListener(new VideoItemClickListener2(this));
        gridView.setOnItemLongClickListener(new VideoItemLongClickListener2(this));
        gridView.setOnScrollListener(this);

        postcardView = (ImageView) rootView.findViewById(R.id.sendpostcard);
        postcardView.setOnClickListener(this);
        // The postcard button is hidden once the current time passes the fixed cutoff parsed here,
        // read in the device's default time zone. If parsing fails, the button keeps its layout
        // visibility.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date endDate = formatter.parse("2015-01-31 00:00:00");
            long currenttime = System.currentTimeMillis();
            if (currenttime > endDate.getTime()) {
                postcardView.setVisibility(View.INVISIBLE);
            } else {
                postcardView.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * resetFetcher runs first, so pages still in flight for the previous tab are dropped before
     * the list is switched.
     */
    void showTab(int position) {
        currentTab = position;
        resetFetcher();
        switch (position) {
            case TAB_TODAY:
                // An empty cache means the tab has not been loaded under the current filters, so a
                // full refresh fetches its first page. Otherwise the cache is shown without a
                // request.
                if (todayVideos.size() == 0) {
                    refresh();
                    return;
                }
                // The saved token lets the next scroll to the end continue this tab's paging. A
                // missing tag gives the fetcher a null token, so scrolling then loads nothing
                // more.
                Object tagToday = gridView.getTag(R.id.tag_pagetoken_today);
                if (tagToday != null) {
                    videoFetcher.setPageToken((String) tagToday);
                } else {
                    videoFetcher.setPageToken(null);
                }
                loadFailedText.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                videos.clear();
                videos.addAll(todayVideos);
                videoAdapter.notifyDataSetChanged();
                break;
            case TAB_THIS_WEEK:
                if (thisWeekVideos.size() == 0) {
                    refresh();
                    return;
                }
                Object thisWeekObject = gridView.getTag(R.id.tag_pagetoken_this_week);
                if (thisWeekObject != null) {
                    videoFetcher.setPageToken((String) thisWeekObject);
                } else {
                    videoFetcher.setPageToken(null);
                }
                loadFailedText.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                videos.clear();
                videos.addAll(thisWeekVideos);
                videoAdapter.notifyDataSetChanged();
                break;
            case TAB_ALL:
                if (allVideos.size() == 0) {
                    refresh();
                    return;
                }

                Object obj = gridView.getTag(R.id.tag_pagetoken_all);
                if (obj != null) {
                    videoFetcher.setPageToken((String) obj);
                } else {
                    videoFetcher.setPageToken(null);
                }
                loadFailedText.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);

                videos.clear();
                videos.addAll(allVideos);

                videoAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_text) {
            Intent intent = new Intent();
            intent.putExtra("category_index", categoryIndex);
            intent.setClass(getActivity(), TypeSelectAct.class);
            startActivityForResult(intent, REQUEST_CATEGORY);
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
            MainActivity main = new MainActivity();

            main = (MainActivity) this.getActivity();

            main.bottomBar.setSelectedState(1);
            main.bottomBar.setNormalState(0);
        } else if (R.id.sendpostcard == v.getId()) {
            PopupHelper.showShareMenu(getActivity(), rootView, null, null, true);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // Only a finger-driven scroll counts as scrolling. A fling or an idle state clears the
        // flag, so onScroll toggles the back-to-top button only while the user drags.
        if (state == SCROLL_STATE_TOUCH_SCROLL) {
            // scrolling
            scrolling = true;
        } else {
            scrolling = false;
        }
        String pageToken = videoFetcher.getPageToken();
        // For example, first visible position 12 with 8 items visible gives visibleItemEnd 20.
        // With 20 items, stopping there loads the next page, unless a load is running or the token
        // is null.
        if (visibleItemEnd == view.getCount()) {
            if (state == SCROLL_STATE_IDLE) {
                // scrolling to bottom
                if (!loading && pageToken != null) {
                    loadVideos();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        visibleItemEnd = firstVisibleItem + visibleItemCount;
        if (scrolling) {// 是用户操作
            if (firstVisibleItem > lastScrollPosition) {// 向下滑动
                backToTopButton.setVisibility(View.GONE);
            }
            if (firstVisibleItem < lastScrollPosition) {// 向上滑动
                backToTopButton.setVisibility(View.VISIBLE);
            }
            if (firstVisibleItem == lastScrollPosition) {
                return;
            }
            // current scroll
            lastScrollPosition = firstVisibleItem;
        }
        // At the very top the button is hidden whether or not the user is dragging.
        if (firstVisibleItem == 0) {
            backToTopButton.setVisibility(View.GONE);
        }
    }

    /**
     * Called by refresh for a first page and by onScrollStateChanged for later pages.
     */
    private void loadVideos() {
        // We use watchMost and categoryId to decide which video to load feed
        loading = true;
        String order = "";
        // Mode 0 requests the category feed and greys out the time bar. Modes 1, 2 and 3 search
        // with order "date", "viewCount" or "rating", pass currentTab and enable the bar. Any
        // other index searches with an empty order and leaves the bar as it was.
        if (watchMostIndex == 0) {
            // load video by category
            videoFetcher.loadVideosByCategory(categoryId, countryCode);
            timeSelectBar.applyDisabledStyle(((MainActivity) getActivity()).theme);
        } else {
            if (watchMostIndex == 1) {
                timeSelectBar.enableAll(((MainActivity) getActivity()).theme);
                order = "date";
            } else if (watchMostIndex == 2) {
                timeSelectBar.enableAll(((MainActivity) getActivity()).theme);
                order = "viewCount";
            } else if (watchMostIndex == 3) {
                timeSelectBar.enableAll(((MainActivity) getActivity()).theme);
                order = "rating";
            }
            videoFetcher.loadSearchResults(countryCode, order, categoryId, currentTab);
        }

    }

    /**
     * A new handler and fetcher replace the old pair. Because handleMessage compares itself with
     * resultHandler, a page or failure still arriving at the old handler is ignored.
     */
    private void resetFetcher() {
        resultHandler = new ResultHandler();
        videoFetcher = new VideoFetcher(resultHandler);
        loading = false;
    }

    /**
     * Reloads the current tab from its first page.
     */
    final void refresh() {
        resetFetcher();
        // A new adapter is bound to the same videos list. The grid stays hidden behind the
        // progress bar until showVideos runs.
        videoAdapter = new VideoGridAdapter(getActivity(), videos);
        gridView.setAdapter(videoAdapter);
        gridView.setVisibility(View.GONE);
        // show loading now
        loadingProgress.setVisibility(View.VISIBLE);
        loadFailedText.setVisibility(View.GONE);
        // A non-null, empty token marks the first page; the token the fetcher returns then drives
        // the paging.
        videoFetcher.setPageToken("");
        // The list is cleared before loading, so ResultHandler appends the first page to an empty
        // list. The tab caches are left untouched, so a caller changing a filter calls clearVideos
        // first.
        videos.clear();
        loadVideos();
    }

    /**
     * Runs for every page and for an empty result.
     */
    private void showVideos() {
        loading = false;
        videoAdapter.notifyDataSetChanged();
        loadingProgress.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
    }

    /**
     * With nothing listed, the retry text takes over. With videos already shown, only a toast
     * appears and the list stays.
     */
    private void showLoadFailed() {
        loading = false;
        loadingProgress.setVisibility(View.GONE);
        if (videos.size() == 0) {
            loadFailedText.setVisibility(View.VISIBLE);
        } else {
            showToast(R.string.loadfailed);
        }
    }

    /**
     * order is the tab id carried in arg1. The page is appended to that tab's cache and its
     * next-page token stored as a grid tag, which showTab reads back; any other value stores
     * nothing.
     */
    private void addVideos(List<Video> newVideos, String pageToken, int order) {
        switch (order) {
            case 0:
                todayVideos.addAll(newVideos);
                gridView.setTag(R.id.tag_pagetoken_today, pageToken);
                break;
            case 1:
                thisWeekVideos.addAll(newVideos);
                gridView.setTag(R.id.tag_pagetoken_this_week, pageToken);
                break;
            case 2:
                allVideos.addAll(newVideos);
                gridView.setTag(R.id.tag_pagetoken_all, pageToken);
                break;
        }
    }

    /**
     * Empties only the per-tab caches. The shown list is left to refresh, and any old page tags
     * are read only when a cache is non-empty.
     */
    private void clearVideos() {
        todayVideos.clear();
        thisWeekVideos.clear();
        allVideos.clear();
    }

    /**
     * The category list comes back as message 100, and ResultHandler stores it.
     */
    private void updateLocale() {
        videoFetcher.loadCategories(language + "-" + country);
    }

    /**
     * Shows the flag of the selected country on the area button.
     */
    private void setAreaBackground(int index) {
        switch (index) {
            case 0:
                areaButton.setBackgroundResource(R.drawable.ww);
                break;
            case 1:
                areaButton.setBackgroundResource(R.drawable.dz);
                break;
            case 2:
                areaButton.setBackgroundResource(R.drawable.ar);
                break;
            case 3:
                areaButton.setBackgroundResource(R.drawable.au);
                break;
            case 4:
                areaButton.setBackgroundResource(R.drawable.be);
                break;
            case 5:
                areaButton.setBackgroundResource(R.drawable.br);
                break;
            case 6:
                areaButton.setBackgroundResource(R.drawable.ca);
                break;
            case 7:
                areaButton.setBackgroundResource(R.drawable.cl);
                break;
            case 8:
                areaButton.setBackgroundResource(R.drawable.co);
                break;
            case 9:
                areaButton.setBackgroundResource(R.drawable.cz);
                break;
            case 10:
                areaButton.setBackgroundResource(R.drawable.eg);
                break;
            case 11:
                areaButton.setBackgroundResource(R.drawable.fr);
                break;
            case 12:
                areaButton.setBackgroundResource(R.drawable.de);
                break;
            case 13:
                areaButton.setBackgroundResource(R.drawable.gh);
                break;
            case 14:
                areaButton.setBackgroundResource(R.drawable.gr);
                break;
            case 15:
                areaButton.setBackgroundResource(R.drawable.hk);
                break;
            case 16:
                areaButton.setBackgroundResource(R.drawable.hu);
                break;
            case 17:
                areaButton.setBackgroundResource(R.drawable.in);
                break;
            case 18:
                areaButton.setBackgroundResource(R.drawable.id);
                break;
            case 19:
                areaButton.setBackgroundResource(R.drawable.ie);
                break;
            case 20:
                areaButton.setBackgroundResource(R.drawable.il);
                break;
            case 21:
                areaButton.setBackgroundResource(R.drawable.it);
                break;
            case 22:
                areaButton.setBackgroundResource(R.drawable.jp);
                break;
            case 23:
                areaButton.setBackgroundResource(R.drawable.jo);
                break;
            case 24:
                areaButton.setBackgroundResource(R.drawable.ke);
                break;
            case 25:
                areaButton.setBackgroundResource(R.drawable.my);
                break;
            case 26:
                areaButton.setBackgroundResource(R.drawable.mx);
                break;
            case 27:
                areaButton.setBackgroundResource(R.drawable.ma);
                break;
            case 28:
                areaButton.setBackgroundResource(R.drawable.nl);
                break;
            case 29:
                areaButton.setBackgroundResource(R.drawable.nz);
                break;
            case 30:
                areaButton.setBackgroundResource(R.drawable.ng);
                break;
            case 31:
                areaButton.setBackgroundResource(R.drawable.pe);
                break;
            case 32:
                areaButton.setBackgroundResource(R.drawable.ph);
                break;
            case 33:
                areaButton.setBackgroundResource(R.drawable.pl);
                break;
            case 34:
                areaButton.setBackgroundResource(R.drawable.ru);
                break;
            case 35:
                areaButton.setBackgroundResource(R.drawable.sa);
                break;
            case 36:
                areaButton.setBackgroundResource(R.drawable.sn);
                break;
            case 37:
                areaButton.setBackgroundResource(R.drawable.sg);
                break;
            case 38:
                areaButton.setBackgroundResource(R.drawable.za);
                break;
            case 39:
                areaButton.setBackgroundResource(R.drawable.kr);
                break;
            case 40:
                areaButton.setBackgroundResource(R.drawable.es);
                break;
            case 41:
                areaButton.setBackgroundResource(R.drawable.se);
                break;
            case 42:
                areaButton.setBackgroundResource(R.drawable.tw);
                break;
            case 43:
                areaButton.setBackgroundResource(R.drawable.tn);
                break;
            case 44:
                areaButton.setBackgroundResource(R.drawable.tr);
                break;
            case 45:
                areaButton.setBackgroundResource(R.drawable.ug);
                break;
            case 46:
                areaButton.setBackgroundResource(R.drawable.ae);
                break;
            case 47:
                areaButton.setBackgroundResource(R.drawable.gb);
                break;
            case 48:
                areaButton.setBackgroundResource(R.drawable.ye);
                break;
            case 49:
                areaButton.setBackgroundResource(R.drawable.us);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before onCreateView has obtained the
        // service.
        if (interstitialAd != null) {
            interstitialAd.removeListener(adListener);
        }
        super.onDestroy();
    }

    private static final String TAG = "FragmentYoutube_Tablet";

    /**
     * Resets the shared AppState search filters each time the view is created: the paging counters
     * go to zero, the region code to "us", and both labels to their defaults.
     */
    private void setDefaultFilters() {
        AppState.SearchFilters.startIndex = 0;
        AppState.SearchFilters.pageSize = 0;
        AppState.SearchFilters.totalCount = 0;
        AppState.SearchFilters.regionLabel = "全部";
        AppState.SearchFilters.tabLabel = "精选";
        AppState.SearchFilters.regionCode = "us";
    }
}
