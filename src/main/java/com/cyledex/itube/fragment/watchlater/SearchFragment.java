/*
 * Runs a tabbed search screen for videos, channels and playlists. A typed or tapped query is saved
 * to a ranked history in shared preferences, then passed to a YouTubeSearcher2 whose results come
 * back as messages to SearchHandler on the main thread. Each tab has its own result list, adapter
 * and container, but all tabs share one searcher and its single page token, so each tab's token is
 * parked in that tab's view tag after every load and restored by selectTab. The loading flag, set
 * by requestSearch and cleared by showResults or showLoadFailed, keeps scroll paging and
 * suggestion pop-ups from overlapping a request in flight.
 */
package com.cyledex.itube.fragment.watchlater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.SearchConditionActivity;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.FlowLayout;
import com.zenvatix.widget.LiveBlurGridView;
import com.zenvatix.widget.LiveBlurListView;
import com.zenvatix.widget.MyAutoCompleteTextView;
import com.zenvatix.widget.SelectedBar;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.Video;
import com.google.gson.Gson;
import com.cyledex.core.WallManager;
import com.cyledex.itube.adapter2.ChannelAdapter;
import com.cyledex.itube.adapter2.PlaylistAdapter;
import com.cyledex.itube.adapter2.VideoGridAdapter;
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.service.InterstitialAdService;
import com.cyledex.itube.state.AppState;
import com.cyledex.itube.util.PopupHelper;
import com.cyledex.itube.youtube.YouTubeSearcher2;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener {
    public final static String ORDER_RELEVANCE = "relevance";
    public final static String DURATION_ANY = "any";
    public static final String UPLOAD_DATE_UNLIMITED = "UploadDate_unlimited";
    /**
     * Most keywords kept in the saved history. Once this many exist, saveHistory drops the
     * lowest-ranked entry before adding a new one.
     */
    private static final int HISTORY_LIMIT = 20;
    private static final int TAB_VIDEO = 0;
    private static final int TAB_CHANNEL = 1;
    private static final int TAB_PLAYLIST = 2;
    /**
     * Request code for the search-condition screen opened in onClick. onActivityResult reruns the
     * search only when this code returns with RESULT_OK.
     */
    private static final int REQUEST_CONDITION = 200;
    private static String logTag = "FragmentSearch_Tablet";
    LiveBlurGridView videoGrid;
    private View rootView;
    MyAutoCompleteTextView searchInput;
    Button clearButton;
    ImageView selectCondiView;
    boolean conditionEnabled;
    private ViewGroup tabBar;
    private SelectedBar selectedBar;
    private ProgressBar loadingProgress;
    private TextView titleView;
    private ViewGroup videoContainer;
    private LiveBlurListView channelList;
    private LiveBlurListView playlistList;
    private RelativeLayout loadingLayout;
    private RelativeLayout clearHistoryLayout;
    private TextView loadFailedView;
    private Button backToTopButton;
    private ViewGroup playlistContainer;
    private ViewGroup channelContainer;
    /**
     * Registered with the interstitial service in onCreateView and removed in onDestroy. The same
     * instance must be used for both calls so that the removal matches.
     */
    private InterstitialAdService.InterstitialAdListener adListener = new SearchAdListener(this);
    private SharedPreferences historyPrefs;
    /**
     * First visible position seen during the previous drag. onScroll compares against it to tell
     * which way the user is dragging.
     */
    private int lastFirstVisibleItem;
    private InterstitialAdService interstitialService;
    /**
     * First visible position plus the visible count from the latest onScroll. It equals the
     * adapter count when the last row is on screen, which onScrollStateChanged uses to start
     * paging.
     */
    private int itemCount;
    ImageView adIcon;
    private VideoGridAdapter videoAdapter;
    private ChannelAdapter channelAdapter;
    private PlaylistAdapter playlistAdapter;
    /**
     * Backs the search box drop-down and is read directly by SearchSuggestionAdapter. It is
     * changed on the main thread and followed by notifyDataSetChanged.
     */
    List<String> suggestions = new ArrayList<>();
    List<Video> videos = new ArrayList<>();
    List<Channel> channels = new ArrayList<>();
    List<Playlist> playlists = new ArrayList<>();
    private ImageView clearHistoryButton;
    private FlowLayout historyLayout;
    /**
     * Single searcher shared by all three tabs, holding one page token. resetAndSearch sets it to
     * an empty string before a fresh search, and a null token stops scroll paging in
     * onScrollStateChanged.
     */
    YouTubeSearcher2 searchHelper;
    /**
     * True from requestSearch until a result or failure message arrives. While set, it blocks both
     * paging and suggestion drop-downs.
     */
    boolean loading;
    SearchSuggestionAdapter suggestionAdapter;
    private ImageView postcardButton;
    /**
     * Index of the active tab, matching the TAB_ constants. While it is -1, the switches in
     * resetAndSearch, requestSearch and showResults match no case, so no request is sent.
     */
    int currentTab = -1;
    /**
     * True only while the user drags the list (SCROLL_STATE_TOUCH_SCROLL). Flings and settling
     * therefore don't toggle the back-to-top button.
     */
    private boolean scrolling = false;

    /**
     * Inflates the layout, subscribes to interstitial ad events, opens the history preferences and
     * wires the views. The service is fetched under a fixed key and used without a check, so it
     * must be registered with WallManager before this view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frag_search_tablet, container, false);

        // ADD AD SERVICE
        interstitialService = (InterstitialAdService) WallManager.getInstance()
                .getService("ITUBE_INTERSTITIALAD_SERVICE");
        interstitialService.addListener(adListener);

        // Assigned before initViews because initViews ends by loading the history chips from these
        // preferences.
        historyPrefs = getActivity().getSharedPreferences("search_history_prefs", Context.MODE_PRIVATE);
        initViews();
        // The handler is built on the calling thread, here the main thread, so search results can
        // update views directly.
        searchHelper = new YouTubeSearcher2(new SearchHandler());
        // Touches on the loading area go to onTouch, which hides the keyboard.
        loadingLayout.setOnTouchListener(this);
        return rootView;
    }

    /**
     * Makes the touched view take focus so the search box loses it, then hides the soft keyboard.
     * It consumes the touch only when the keyboard was serving the search box; otherwise the touch
     * passes on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //点击空白区域 隐藏软键盘
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) v
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive(searchInput)) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            return true;
        }
        return false;
    }

    /**
     * Finds and wires every view: the search box with its suggestion adapter and listeners, the
     * three result lists with their adapters and blur insets, the tab bar, the loading and failure
     * views, and finally the history chips.
     */
    private void initViews() {
        searchInput = (MyAutoCompleteTextView) rootView.findViewById(R.id.searchvideo);
        searchInput.setDropDownBackgroundResource(R.drawable.popwindow_corner);
        searchInput.setThreshold(0);
        suggestionAdapter = new SearchSuggestionAdapter();
        searchInput.setAdapter(suggestionAdapter);
        clearButton = (Button) rootView.findViewById(R.id.clearcontent);
        selectCondiView = (ImageView) rootView.findViewById(R.id.select_condi);
        tabBar = (ViewGroup) rootView.findViewById(R.id.tab_bar);
        selectedBar = (SelectedBar) rootView.findViewById(R.id.select_con);
        selectedBar.setItemTexts(getResources().getString(R.string.video_search), getResources().getString(R.string.channel_search), getResources().getString(R.string.bottom_item_four));
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        titleView.setText(R.string.search);

        // BLUR!
        int blurHeight = getResources().getDimensionPixelSize(R.dimen.top_bar_height) + getResources().getDimensionPixelSize(R.dimen.search_bar_height) + getResources().getDimensionPixelSize(R.dimen.tab_bar_height);
        // Header blur spans the top bar, search bar and tab bar stacked together. The footer blur
        // starts at the bottom bar height.
        int footerBlurHeight = getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
        ITubeConfigService service = (ITubeConfigService) WallManager.getInstance()
                .getService("ITUBE_CONFIG_SERVICE");
        // Config service and config are both null-checked before asking about the banner. Without
        // a config, the footer keeps only the bottom-bar height.
        if (service != null && service.getConfig() != null && service.getConfig().hasBottomBanner()) {
            // 50 dp converted to pixels with the screen density, e.g. 50 × 2.0 = 100 px on a
            // density-2 screen.
            footerBlurHeight += (int) (50 * getResources().getDisplayMetrics().density);
        }

        videoContainer = (ViewGroup) rootView.findViewById(R.id.video_grid);
        videoGrid = (LiveBlurGridView) videoContainer.findViewById(R.id.grid_view);
        videoGrid.setHeaderBlurHeight(blurHeight);
        videoGrid.setFooterBlurHeight(footerBlurHeight);

        channelContainer = (ViewGroup) rootView.findViewById(R.id.channel_list);
        channelList = (LiveBlurListView) channelContainer.findViewById(R.id.list_view);
        channelList.setHeaderBlurHeight(blurHeight);
        channelList.setFooterBlurHeight(footerBlurHeight);

        playlistContainer = (ViewGroup) rootView.findViewById(R.id.search_playlist);
        playlistList = (LiveBlurListView) playlistContainer.findViewById(R.id.list_view);
        playlistList.setHeaderBlurHeight(blurHeight);
        playlistList.setFooterBlurHeight(footerBlurHeight);

        // Each adapter is bound to its tab's list. The handler later appends to these lists and
        // then notifies the adapter.
        videoAdapter = new VideoGridAdapter(getActivity(), videos);
        videoGrid.setAdapter(videoAdapter);
        channelAdapter = new ChannelAdapter(getActivity(), channels);
        channelList.setAdapter(channelAdapter);
        playlistAdapter = new PlaylistAdapter(getActivity(), playlists);
        playlistList.setAdapter(playlistAdapter);

        backToTopButton = (Button) rootView.findViewById(R.id.backtotop);
        backToTopButton.setOnClickListener(new StackFromBottomClickListener(this));
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_layout);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        loadFailedView = (TextView) rootView.findViewById(R.id.load_failed);
        loadFailedView.setOnClickListener(new SearchButtonClickListener(this));
        clearButton.setOnClickListener(this);
        selectCondiView.setOnClickListener(this);
        selectCondiView.setEnabled(true);
        videoGrid.setOnItemClickListener(new VideoItemClickListener(this));
        videoGrid.setOnItemLongClickListener(new VideoItemLongClickListener(this));
        channelList.setOnItemClickListener(new ChannelItemClickListener(this));
        playlistList.setOnItemClickListener(new PlaylistItemClickListener(this));

        videoGrid.setOnScrollListener(this);
        channelList.setOnScrollListener(this);
        playlistList.setOnScrollListener(this);
        selectedBar.setOnItemChangedListener(new SelectedBarListener(this));
        selectedBar.setSelectedState(0);

        searchInput.setOnClickListener(new SearchClearClickListener(this));
        searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        searchInput.setOnItemClickListener(new SearchSuggestionItemClickListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        ITubeConfigService configService = (ITubeConfigService) WallManager.getInstance()
                .getService("ITUBE_CONFIG_SERVICE");
        adIcon = (ImageView) rootView.findViewById(R.id.showad_iv_right);
        // 邮寄明信片
        postcardButton = (ImageView) rootView.findViewById(R.id.sendpostcard);
        postcardButton.setOnClickListener(this);
        // The postcard button stays visible only until a fixed cutoff time parsed below. A parse
        // failure is only printed and leaves the button's layout visibility as it was.
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date endDate;
        try {
            endDate = format.parse("2015-01-31 00:00:00");
            if (System.currentTimeMillis() > endDate.getTime()) {
                postcardButton.setVisibility(View.INVISIBLE);
            } else {
                postcardButton.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // History chips are built last, once the other views exist.
        initHistoryViews();
    }

    /*
     * 执行搜索
     */
    void performSearch(String query) {
        // An empty or null query does nothing. Otherwise the drop-down and keyboard are dismissed,
        // the tab bar replaces the history views and the query is recorded. All three result lists
        // are then emptied, so a later switch to another tab finds its list empty and selectTab
        // searches it anew instead of showing results for the old query.
        if (!TextUtils.isEmpty(query)) {
            // hide suggestionlist
            searchInput.dismissDropDown();

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(searchInput.getApplicationWindowToken(), 0);
            }

            tabBar.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);
            clearHistoryLayout.setVisibility(View.GONE);
            conditionEnabled = true;
            // Filter icon is re-enabled and themed only on the video tab, the only tab whose
            // request passes the filters.
            if (currentTab == TAB_VIDEO) {
                selectCondiView.setEnabled(true);
                // Christmas theme gets its own icon; every other theme uses the blue one.
                if (((BaseActivity) getActivity()).theme == R.style.AppTheme_Christmas) {
                    selectCondiView.setImageResource(R.drawable.select_condi);
                } else {
                    selectCondiView.setImageResource(R.drawable.blue_select_condi);
                }
            }

            saveHistory(query);
            clearResults();
            resetAndSearch();
        }
    }

    /**
     * Binds the history chip area and its clear button, then fills the chips from stored history.
     */
    private void initHistoryViews() {
        historyLayout = (FlowLayout) rootView.findViewById(R.id.history_layout);
        clearHistoryLayout = (RelativeLayout) rootView.findViewById(R.id.clear_history_layout);
        clearHistoryButton = (ImageView) rootView.findViewById(R.id.clear_history_btn);
        clearHistoryButton.setOnClickListener(new SearchBackClickListener(this));
        loadHistory();
    }

    /*
     *加载关键字
     */
    private void loadHistory() {
        // Adds one chip per stored keyword in saved order (highest use count first, as saveHistory
        // sorts it), and each chip carries its own keyword to its click listener. getHistoryTerms
        // may return null or an empty list; both leave the chips hidden and the clear button
        // disabled. Chips are appended, so historyLayout must be emptied first if this ever runs
        // again.
        List<String> suggestions = getHistoryTerms();

        if (suggestions != null && suggestions.size() > 0) {
            for (int i = 0; i < suggestions.size(); i++) {
                final String item = suggestions.get(i);

                TextView view = (TextView) LayoutInflater.from(getActivity()).inflate(
                        R.layout.layout_search_history_item, null);
                view.setText(item);
                view.setOnClickListener(new SearchHistoryClickListener(this,item));
                historyLayout.addView(view);
            }

            clearHistoryButton.setEnabled(true);
            historyLayout.setVisibility(View.VISIBLE);
            clearHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            clearHistoryButton.setEnabled(false);
        }
    }

    /**
     * 保存关键字
     *
     * @param keywords
     */
    private void saveHistory(String keywords) {
        // Keeps a JSON list of keyword and use-count pairs under "search_history", sorted by
        // count, highest first. A repeated keyword has its count raised by one and is written back
        // at once. A new keyword enters with count 0; because Collections.sort is stable, it lands
        // ahead of older count-0 entries, e.g. counts [3, 0, 0] plus "cat" give [3, cat 0, 0, 0].
        Gson gson = new Gson();
        SearchHistoryItem newItem = new SearchHistoryItem();
        List<SearchHistoryItem> histories = new ArrayList<>();

        SharedPreferences.Editor editor = historyPrefs.edit();

        // With no stored key, histories stays the empty list made above, and the new keyword
        // becomes its only entry.
        if (historyPrefs.contains("search_history")) {
            // 存在搜索历史
            String json = historyPrefs.getString("search_history", null);

            if (json != null) {
                // 搜索结果转换
                histories = gson
                        .fromJson(json,
                                new SearchResultTypeToken(this)
                                        .getType());

                if (histories != null && histories.size() > 0) {
                    for (int i = 0; i < histories.size(); i++) {
                        SearchHistoryItem history = histories
                                .get(i);
                        // keywords is non-empty here, since performSearch, the only caller of this
                        // private method, returns early on empty text. The removal inside the loop
                        // is followed by an immediate return, so the loop never steps past the
                        // removed slot.
                        if (keywords.equals(history.a)) {
                            // 如果当前关键词与该历史相同
                            histories.remove(history);
                            newItem.a = history.a;
                            // The prefix increment bumps the stored object and copies the new
                            // count in one step, e.g. a count of 2 becomes 3 in newItem.
                            newItem.b = ++history.b;
                            histories.add(0, newItem);
                            // 排序
                            Collections.sort(histories);
                            editor.putString(
                                    "search_history",
                                    gson.toJson(histories));
                            editor.commit();
                            return;
                        }
                    }

                    Collections.sort(histories);
                    int count = histories.size();
                    // Trimming comes after sorting, so the dropped tail is the least-used keyword.
                    // The add below brings the size back to the limit, e.g. 20 entries become 19,
                    // then 20 again.
                    if (count >= HISTORY_LIMIT) {
                        // 大于限定数量
                        histories.remove(count - 1);
                    }
                }
            }
        }

        // 当前列表没有该关键词，加入新元素
        newItem.a = keywords;
        newItem.b = 0;
        histories.add(0, newItem);
        // 排序
        Collections.sort(histories);
        editor.putString("search_history",
                gson.toJson(histories));
        editor.commit();
    }

    /**
     * Returns the stored keywords in saved order. It gives null when the key exists but holds an
     * empty value, and an empty list when the key is absent or parses to nothing, so callers must
     * handle both.
     */
    final List<String> getHistoryTerms() {
        final List<String> terms = new ArrayList<>();

        if (historyPrefs.contains("search_history")) {
            String json = historyPrefs.getString("search_history", null);
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            Gson gson = new Gson();
            // The token's type is passed so Gson reads the JSON array back as the list of history
            // items assigned here.
            List<SearchHistoryItem> histories = gson.fromJson(json, new SearchHistoryTypeToken(this).getType());

            if (histories != null && histories.size() != 0) {
                for (SearchHistoryItem item : histories) {
                    terms.add(item.a);
                }
            }
        }
        return terms;
    }

    /**
     * Clears every entry in the history preferences file, then empties the in-memory suggestions
     * and the chips and disables the clear button.
     */
    final void clearHistory() {
        historyPrefs.edit().clear().commit();
        suggestions.clear();
        historyLayout.removeAllViews();
        historyLayout.setVisibility(View.GONE);
        clearHistoryButton.setEnabled(false);
    }

    /**
     * Empties all three result lists without touching adapters or page tokens. performSearch calls
     * it just before resetAndSearch rebuilds the current tab's adapter.
     */
    private void clearResults() {
        videos.clear();
        channels.clear();
        playlists.clear();
    }

    /**
     * Opens the channel detail screen on top of this one inside search_root, with a back stack
     * entry so Back returns here. The channel must carry snippet, statistics and default thumbnail
     * data, because each is dereferenced directly; dates and counts are passed as strings.
     */
    void openChannel(Channel channel) {
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        ChannelDetailFragmentTablet fileChannelFgt = new ChannelDetailFragmentTablet();
        Bundle bundle = new Bundle();

        bundle.putString("snippet_title", channel.getSnippet().getTitle());
        bundle.putString("snippet_publishAt", channel.getSnippet().getPublishedAt().toString());
        bundle.putString("statics_viewCounts", channel.getStatistics().getViewCount().toString());
        bundle.putBoolean("already_subscription",true);
        bundle.putString("channel_id",channel.getId());
        bundle.putString("channel_title",channel.getSnippet().getTitle());
        bundle.putString("view_count",channel.getStatistics().getViewCount().toString());
        bundle.putString("sub_count", channel.getStatistics().getSubscriberCount().toString());
        bundle.putString("upload_count", channel.getStatistics().getVideoCount().toString());
        bundle.putString("preFragmentTag", "fragment_search");
        bundle.putString("channel_pic", channel.getSnippet().getThumbnails()
                .getDefault().getUrl());
        fileChannelFgt.setArguments(bundle);
        fragmentTransaction.setCustomAnimations(R.anim.frg_left_in,
                R.anim.frg_left_out, R.anim.frg_left_out, R.anim.frg_right_in);
        fragmentTransaction.add(R.id.search_root, fileChannelFgt,
                "search_fgt");
        fragmentTransaction.addToBackStack("fragment_search");
        fragmentTransaction.commit();
    }

    /**
     * Opens the playlist detail screen the same way openChannel does. Its data travels as a
     * serialized MediaRecord whose fields are reused: title holds the playlist id, artist the
     * playlist title, url the medium thumbnail and duration the item count. The playlist must
     * carry snippet, medium thumbnail and content details.
     */
    void openPlaylist(Playlist playlist) {
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        PlaylistDetailFragment plDetailFgt = new PlaylistDetailFragment();
        Bundle bundle = new Bundle();

        bundle.putString("snippet_publishAt", playlist.getSnippet().getPublishedAt().toString());
        MediaRecord record = new MediaRecord();

        record.setTitle(playlist.getId());
        record.setArtist(playlist.getSnippet().getTitle());
        record.setUrl(playlist.getSnippet().getThumbnails().getMedium().getUrl()); // Confusing!!!
        record.setDuration(playlist.getContentDetails().getItemCount().longValue()); // Also confusing!!!
        bundle.putSerializable("VideoList", record);

        bundle.putString("preFragmentTag", "fragment_search");
        plDetailFgt.setArguments(bundle);
        fragmentTransaction.setCustomAnimations(R.anim.frg_left_in,
                R.anim.frg_left_out, R.anim.frg_left_out, R.anim.frg_right_in);
        fragmentTransaction.add(R.id.search_root, plDetailFgt,
                "search_fgt");
        fragmentTransaction.addToBackStack("fragment_search");
        fragmentTransaction.commit();
    }

    /**
     * Sends one request for the active tab using the text now in the search box, so the box must
     * still hold the query when paging. Video searches also pass the filters held in
     * AppState.SearchFilters, with region "us" when none is set. Results arrive later as handler
     * messages, and resetAndSearch or selectTab set the searcher's page token before this runs.
     */
    private void requestSearch() {
        loading = true;
        switch (currentTab) {
            case TAB_VIDEO:
                if(AppState.SearchFilters.regionCode == null) {
                    searchHelper.searchVideos("us", "video", AppState.SearchFilters.videoLengthFilter, AppState.SearchFilters.searchOrder, searchInput.getText().toString(), AppState.SearchFilters.uploadDateFilter);
                }else {
                    searchHelper.searchVideos(AppState.SearchFilters.regionCode, "video", AppState.SearchFilters.videoLengthFilter, AppState.SearchFilters.searchOrder, searchInput.getText().toString(), AppState.SearchFilters.uploadDateFilter);
                }
                break;
            case TAB_CHANNEL:
                searchHelper.searchChannels(searchInput.getText().toString());
                break;
            case TAB_PLAYLIST:
                searchHelper.searchPlaylists(searchInput.getText().toString());
                break;
        }
    }

    /**
     * 搜索它！
     */
    final void resetAndSearch() {
        // Restarts the active tab: empties its list, binds a fresh adapter, hides every container
        // and the failure text, shows the spinner and requests again. The lists of the other tabs
        // are left as they are.
        switch (currentTab) {
            case TAB_VIDEO:
                videos.clear();
                videoAdapter = new VideoGridAdapter(getActivity(), videos);
                videoGrid.setAdapter(videoAdapter);
                break;
            case TAB_CHANNEL:
                channels.clear();
                channelAdapter = new ChannelAdapter(getActivity(), channels);
                channelList.setAdapter(channelAdapter);
                break;
            case TAB_PLAYLIST:
                playlists.clear();
                playlistAdapter = new PlaylistAdapter(getActivity(), playlists);
                playlistList.setAdapter(playlistAdapter);
                break;
        }
        videoContainer.setVisibility(View.GONE);
        channelContainer.setVisibility(View.GONE);
        playlistContainer.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
        loadFailedView.setVisibility(View.GONE);
        // The token is reset before requestSearch; otherwise the token left by the previous tab or
        // query would still be set.
        searchHelper.setPageToken("");

        requestSearch();
    }

    /**
     * Ends loading and shows only the active tab's container, refreshing its adapter after the
     * handler has appended the new page.
     */
    private void showResults() {
        loading = false;
        loadingProgress.setVisibility(View.GONE);
        switch (currentTab) {
            case TAB_VIDEO:
                videoContainer.setVisibility(View.VISIBLE);
                videoAdapter.notifyDataSetChanged();
                break;
            case TAB_CHANNEL:
                channelContainer.setVisibility(View.VISIBLE);
                channelAdapter.notifyDataSetChanged();
                break;
            case TAB_PLAYLIST:
                playlistContainer.setVisibility(View.VISIBLE);
                playlistAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Ends loading. If the active tab has no items yet, its container gives way to the tappable
     * failure text; otherwise the loaded items stay and a toast reports the failed page.
     */
    private void showLoadFailed() {
        loading = false;
        loadingProgress.setVisibility(View.GONE);
        switch (currentTab) {
            case TAB_VIDEO:
                if (videos.size() == 0) {
                    videoContainer.setVisibility(View.GONE);
                    loadFailedView.setVisibility(View.VISIBLE);
                } else {
                    showToast(R.string.loadfailed);
                }
                break;
            case TAB_CHANNEL:
                if (channels.size() == 0) {
                    channelContainer.setVisibility(View.GONE);
                    loadFailedView.setVisibility(View.VISIBLE);
                } else {
                    showToast(R.string.loadfailed);
                }
                break;
            case TAB_PLAYLIST:
                if (playlists.size() == 0) {
                    playlistContainer.setVisibility(View.GONE);
                    loadFailedView.setVisibility(View.VISIBLE);
                } else {
                    showToast(R.string.loadfailed);
                }
                break;
        }
    }

    /**
     * The ad icon follows whether an interstitial is already loaded each time the fragment
     * resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (interstitialService.isAdLoaded()) {
            adIcon.setVisibility(View.VISIBLE);
        } else {
            adIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        interstitialService.removeListener(adListener);
    }

    /**
     * select_condi opens the condition screen through the parent fragment, clearcontent empties
     * the box and hides its clear button, and sendpostcard opens the share menu.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.select_condi) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SearchConditionActivity.class);
            getParentFragment().startActivityForResult(intent, REQUEST_CONDITION);
        } else if (view.getId() == R.id.clearcontent) {
            searchInput.setText("");
            clearButton.setVisibility(View.INVISIBLE);
        } else if (view.getId() == R.id.sendpostcard) {
            PopupHelper.showShareMenu(getActivity(), rootView, null, null, true);
        }
    }

    /**
     * Paging trigger: fires when the list comes to rest with its last row visible, no request is
     * pending and the searcher still holds a page token. With 20 videos and positions 14 to 19
     * visible, itemCount is 14 + 6 = 20, so the next page is requested and later appended.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            scrolling = true;
        } else {
            scrolling = false;
        }

        // load the next page once the end of the list is reached
        String curNextPageToken = searchHelper.getPageToken();
        if (itemCount == (view.getCount()) && scrollState == SCROLL_STATE_IDLE
                && !loading && curNextPageToken != null) {
            requestSearch();
        }
    }

    /**
     * Records the last visible position for paging and drives the back-to-top button. Dragging
     * back toward the top shows it; dragging further down, or reaching the first item, hides it.
     * If the first position is unchanged, the method returns before the top check.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int //当前可见项的第一项
            visibleItemCount, int//当前可见的总项个数
            totalItemCount) {

        // Computed on every callback, even outside a drag, so a fling that stops at the bottom
        // still triggers paging.
        itemCount = firstVisibleItem + visibleItemCount;
        if (scrolling) {
            if (firstVisibleItem > lastFirstVisibleItem)//上滑
            {
                backToTopButton.setVisibility(View.GONE);
            }
            if (firstVisibleItem < lastFirstVisibleItem)//下滑
            {
                backToTopButton.setVisibility(View.VISIBLE);
            }
            if (firstVisibleItem == lastFirstVisibleItem)//不动
            {
                return;
            }
            // Updated only during drags, so positions passed during a fling are not compared.
            lastFirstVisibleItem = firstVisibleItem;
        }
        if (firstVisibleItem == 0) {
            backToTopButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the chosen tab. An empty list triggers a fresh search with the current box text;
     * otherwise the tab's page token is restored from its view tag (null when none was stored) and
     * its container is shown without refetching. resetAndSearch acts on currentTab, not pos, so
     * currentTab must already equal pos.
     */
    void selectTab(int pos) {
        switch (pos) {
            case TAB_VIDEO:
                if (videos.size() == 0) {
                    resetAndSearch();
                    return;
                }
                String vToken = (String) videoGrid.getTag();
                if (vToken != null) {
                    searchHelper.setPageToken(vToken);
                } else {
                    searchHelper.setPageToken(null);
                }
                loadFailedView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                channelContainer.setVisibility(View.GONE);
                playlistContainer.setVisibility(View.GONE);
                break;
            case TAB_CHANNEL:
                if (channels.size() == 0) {
                    resetAndSearch();
                    return;
                }
                String cToken = (String) channelList.getTag();
                if (cToken != null) {
                    searchHelper.setPageToken(cToken);
                } else {
                    searchHelper.setPageToken(null);
                }
                loadFailedView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                channelContainer.setVisibility(View.VISIBLE);
                playlistContainer.setVisibility(View.GONE);
                break;
            case TAB_PLAYLIST:
                if (playlists.size() == 0) {
                    resetAndSearch();
                    return;
                }
                String pToken = (String) playlistList.getTag();
                if (pToken != null) {
                    searchHelper.setPageToken(pToken);
                } else {
                    searchHelper.setPageToken(null);
                }
                loadFailedView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                channelContainer.setVisibility(View.GONE);
                playlistContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * When the condition screen returns RESULT_OK for REQUEST_CONDITION, reruns the current tab
     * from its first page. Any other result leaves the shown results untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(logTag, "onActivityResult:coming!");

        if (requestCode == REQUEST_CONDITION && resultCode == Activity.RESULT_OK) {
            // 刷新结果
            resetAndSearch();
        }
    }

    /*
         * SearchHandler
         */
    public class SearchHandler extends Handler {

        /**
         * Binds to the Looper of the creating thread, here the main thread in onCreateView, so
         * handleMessage may touch views.
         */
        public SearchHandler() {
        }

        public SearchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each result page is appended to its tab's list, and the searcher's token at that
            // moment is stored in that list's view tag so selectTab can resume paging later.
            // Unknown codes are ignored.
            switch (msg.what) {
                case 100: // suggestions
                    // Suggestions are dropped if the box was emptied meanwhile or a search is
                    // loading, so a late response cannot reopen the drop-down over results.
                    if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                        if (!loading) {
                            suggestions.clear();
                            List<String> newSuggestions = (List<String>) msg.obj;
                            suggestions.addAll(newSuggestions);
                            suggestionAdapter.setHistoryMode(false);
                            suggestionAdapter.notifyDataSetChanged();
                            searchInput.showDropDown();
                        }
                    }
                    break;
                case 101: // load failed
                    showLoadFailed();
                    break;
                case 102: // videos loaded
                    List<Video> newVideos = (List<Video>) msg.obj;
                    videos.addAll(newVideos);
                    // The tag is set before showResults, pairing the token with the list that just
                    // grew even if another tab later changes the shared token.
                    videoGrid.setTag(searchHelper.getPageToken());
                    showResults();
                    break;
                case 103: // channels loaded
                    List<Channel> newChannels = (List<Channel>) msg.obj;
                    channels.addAll(newChannels);
                    channelList.setTag(searchHelper.getPageToken());
                    showResults();
                    break;
                case 104: // playlists loaded
                    List<Playlist> newPlaylists = (List<Playlist>) msg.obj;
                    playlists.addAll(newPlaylists);
                    playlistList.setTag(searchHelper.getPageToken());
                    showResults();
                    break;
                case 111: // no data
                    // An empty result still ends loading and shows the current container before
                    // the toast.
                    showResults();
                    showToast(R.string.no_request_data);
                    break;
            }
        }
    }

    /**
     * Feeds the auto-complete drop-down from the fragment's suggestions list. History mode only
     * changes the row icon, and filtering is handed to SuggestionFilter.
     */
    class SearchSuggestionAdapter extends BaseAdapter implements
            Filterable {
        private boolean historyMode;
        final SearchFragment searchFragment = SearchFragment.this;

        private SearchSuggestionAdapter() {
        }

        @Override
        public int getCount() {
            return suggestions.size();
        }

        @Override
        public Object getItem(int i) {
            return suggestions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public void setHistoryMode(boolean historyMode) {
            this.historyMode = historyMode;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given and inflates a new one only otherwise.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.layout_dropdown_item, null);
            }
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            if (historyMode) {
                icon.setImageResource(R.drawable.icon_history);
            } else {
                icon.setImageResource(R.drawable.icon_search);
            }
            TextView content = (TextView) view.findViewById(R.id.content);
            content.setText(suggestions.get(position));
            return view;
        }

        @Override
        public Filter getFilter() {
            return new SuggestionFilter(this);
        }

    }

    /*
     * 用来存储搜索历史的数据结构
     */
    static class SearchHistoryItem implements Comparable {
        // field names are the JSON keys of the stored history
        String a;
        /**
         * Number of repeat searches for the keyword: a new keyword starts at 0 and each repeat
         * adds one.
         */
        int b;

        @Override
        public int compareTo(Object another) {
            return this.compareCount((SearchHistoryItem) another);
        }

        public SearchHistoryItem() {
        }

        /**
         * Orders items by count, highest first: for counts 3 and 1, comparing the 3-item to the
         * 1-item gives 1 - 3 = -2, so the 3-item sorts ahead.
         */
        public int compareCount(SearchHistoryItem compare) {
            return compare.b - this.b;
        }
    }

}
