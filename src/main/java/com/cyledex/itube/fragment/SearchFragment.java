/*
 * Runs a search screen that looks up videos, channels or playlists through YouTubeSearcher2 and
 * shows each kind in its own list, one per tab of a three-item bar. performSearch takes a keyword,
 * records it in a count-ranked history kept in SharedPreferences, and calls restartSearch.
 * loadNextPage then asks the searcher for the selected tab, and SearchHandler receives the results
 * and appends them to the shared lists behind the adapters. The searcher's page token holds the
 * paging state: it is reset to an empty string for a new search, copied into a list view's tag
 * after each page arrives, and restored from that tag when a tab is shown again.
 */
package com.cyledex.itube.fragment;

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
import com.zenvatix.widget.LiveBlurListView;
import com.zenvatix.widget.MyAutoCompleteTextView;
import com.zenvatix.widget.SelectedBar;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.Video;
import com.google.gson.Gson;
import com.cyledex.core.WallManager;
import com.cyledex.itube.adapter.ChannelAdapter;
import com.cyledex.itube.adapter.PlaylistAdapter;
import com.cyledex.itube.adapter.VideoListAdapter;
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

//Search tab page
public class SearchFragment extends BaseFragment implements
        View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener {
    private static String TAG = "FragmentSearch";
    /**
     * Cap on stored history entries; once the list holds this many, saveSearchHistory drops the
     * lowest-ranked entry before it adds a new keyword.
     */
    private static final int MAX_HISTORY_SIZE = 10;
    MyAutoCompleteTextView searchInput;
    Button clearButton;
    ImageView selectConditionButton;
    private InterstitialAdService adService;
    /**
     * Created with the field so it is the same instance in onCreateView, where it is registered,
     * and in onDestroy, where it is removed.
     */
    private InterstitialAdService.InterstitialAdListener adListener = new SearchAdVisibilityListener(
            this);
    private TextView titleView;
    private VideoListAdapter videoAdapter;
    private PlaylistAdapter playlistAdapter;
    private ChannelAdapter channelAdapter;
    /**
     * Backs SuggestionAdapter and is refilled in place by SearchHandler, so the adapter always
     * reads this exact list object.
     */
    List<String> suggestions = new ArrayList<String>();
    /**
     * These three lists are handed to the adapters and only cleared or appended to, never
     * replaced, so an adapter keeps seeing new pages after notifyDataSetChanged.
     */
    List<Video> videos = new ArrayList<Video>();
    List<Channel> channels = new ArrayList<Channel>();
    List<Playlist> playlists = new ArrayList<Playlist>();
    LiveBlurListView videoListView;
    LiveBlurListView channelListView;
    LiveBlurListView playlistListView;
    SuggestionAdapter suggestionAdapter;
    /**
     * Index of the active tab: 0 videos, 1 channels, 2 playlists. The starting value -1 matches no
     * case in loadNextPage, restartSearch or showResults, so those do nothing for it.
     */
    int selectedTab = -1;
    ImageView adIconView;
    private SharedPreferences historyPreferences;
    private RelativeLayout loadingLayout;
    private ProgressBar loadingProgress;
    private Button videoBackToTop;
    private Button channelBackToTop;
    private ViewGroup tabBar;
    private Button playlistBackToTop;
    private boolean resumed;
    private ImageView postcardButton;
    private ViewGroup videoListContainer;
    private ViewGroup channelListContainer;
    private ViewGroup playlistListContainer;
    /**
     * True from loadNextPage until showResults or showLoadFailure; while set, scrolling fetches no
     * further page and incoming suggestions are ignored.
     */
    private boolean loading;
    private TextView loadFailedView;
    /**
     * Request code for the condition screen; onActivityResult matches it before restarting the
     * search.
     */
    private static int REQUEST_CODE_CONDITION = 200;
    private RelativeLayout clearHistoryLayout;
    private ImageView clearHistoryButton;
    private FlowLayout historyLayout;
    private View rootView;
    /**
     * Last first-visible position seen during a touch scroll, compared in onScroll to tell
     * scrolling up from scrolling down. It is shared by all three lists.
     */
    private int lastScrollY;
    /**
     * Position just past the last visible row, kept by onScroll so onScrollStateChanged can tell
     * whether the list bottom is on screen.
     */
    private int scrollEnd;
    private SelectedBar selectedBar;
    boolean searchStarted = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are inflated, and the ad listener is registered, on every call; onDestroy removes
        // that listener again.
        rootView = inflater
                .inflate(R.layout.frag_search, container, false);
        adService = (InterstitialAdService) WallManager.getInstance()
                .getService("ITUBE_INTERSTITIALAD_SERVICE");
        adService.addListener(adListener);
        historyPreferences = getActivity().getSharedPreferences(
                "search_history_prefs", Context.MODE_PRIVATE);
        // initViews must run before the touch listener is set, because it is what assigns
        // loadingLayout.
        initViews();
        initExtras();
        loadingLayout.setOnTouchListener(this);
        // Create a new Youtube Search instance
        searchLoader = new YouTubeSearcher2(
                new SearchHandler());
        return rootView;
    }

    /**
     * Attached to the loading layout: a tap there takes focus away from the input and hides the
     * keyboard. It returns true, consuming the touch, only when the input method is active for the
     * search box.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive(searchInput)) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            return true;
        }
        return false;
    }

    private void initViews() {
        searchInput = (MyAutoCompleteTextView) rootView
                .findViewById(R.id.searchvideo);
        // Set auto completion list background resource.
        searchInput.setDropDownBackgroundResource(R.drawable.popwindow_corner);
        // A threshold of 0 lets the dropdown appear even for an empty input.
        searchInput.setThreshold(0);
        suggestionAdapter = new SuggestionAdapter();
        searchInput.setAdapter(suggestionAdapter);

        // Blur bands cover the stacked top, search and tab bars at the head and the bottom bar at
        // the foot, so all three lists blur under the same chrome.
        int headerBlurHeight = getResources().getDimensionPixelSize(
                R.dimen.top_bar_height)
                + getResources().getDimensionPixelSize(R.dimen.search_bar_height)
                + getResources().getDimensionPixelSize(R.dimen.tab_bar_height);
        int footerBlurHeight = getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
        ITubeConfigService configService = (ITubeConfigService) WallManager
                .getInstance().getService("ITUBE_CONFIG_SERVICE");
        if (configService != null && configService.getConfig() != null && configService.getConfig().isAdEnabled()) {
            // Adds 50 dp of room for an ad banner when ads are on. The float result is truncated
            // by the compound assignment, so at density 1.5 this adds 75 px and at 2.0 it adds 100
            // px.
            footerBlurHeight += 50 * getResources().getDisplayMetrics().density;
        }

        videoListContainer = (ViewGroup) rootView.findViewById(R.id.video_list);
        videoListView = (LiveBlurListView) videoListContainer
                .findViewById(R.id.list_view);
        videoListView.setHeaderBlurHeight(headerBlurHeight);
        videoListView.setFooterBlurHeight(footerBlurHeight);
        videoBackToTop = (Button) videoListContainer
                .findViewById(R.id.backtotop);

        channelListContainer = (ViewGroup) rootView
                .findViewById(R.id.channel_list);
        channelListView = (LiveBlurListView) channelListContainer
                .findViewById(R.id.list_view);
        channelListView.setHeaderBlurHeight(headerBlurHeight);
        channelListView.setFooterBlurHeight(footerBlurHeight);
        channelBackToTop = (Button) channelListContainer
                .findViewById(R.id.backtotop);

        playlistListContainer = (ViewGroup) rootView
                .findViewById(R.id.search_playlist);
        playlistListView = (LiveBlurListView) playlistListContainer
                .findViewById(R.id.list_view);
        playlistListView.setHeaderBlurHeight(headerBlurHeight);
        playlistListView.setFooterBlurHeight(footerBlurHeight);

        // Each adapter wraps the fragment's own list, so SearchHandler's addAll calls show up once
        // the adapter is notified.
        videoAdapter = new VideoListAdapter(getActivity(), videos);
        videoListView.setAdapter(videoAdapter);

        channelAdapter = new ChannelAdapter(getActivity(),
                channels);
        channelListView.setAdapter(channelAdapter);

        playlistAdapter = new PlaylistAdapter(getActivity(),
                playlists);
        playlistListView.setAdapter(playlistAdapter);
        playlistBackToTop = (Button) playlistListContainer
                .findViewById(R.id.backtotop);
        videoBackToTop.setOnClickListener(new MoreClickListener(this));
        channelBackToTop.setOnClickListener(new RecentClickListener(this));
        playlistBackToTop.setOnClickListener(new ActionClickListener(this));

        clearButton = (Button) rootView.findViewById(R.id.clearcontent);
        selectConditionButton = (ImageView) rootView
                .findViewById(R.id.select_condi);
        tabBar = (ViewGroup) rootView.findViewById(R.id.tab_bar);

        // The bar's three labels follow the tab order 0, 1, 2 used by selectedTab.
        selectedBar = (SelectedBar) rootView.findViewById(R.id.select_con);
        selectedBar.setItemTexts(
                getResources().getString(R.string.video_search), getResources()
                        .getString(R.string.channel_search), getResources()
                        .getString(R.string.bottom_item_four));
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        titleView.setText(R.string.search);
        loadingLayout = (RelativeLayout) rootView
                .findViewById(R.id.loading_layout);
        loadingProgress = (ProgressBar) rootView
                .findViewById(R.id.loading_progress);
        loadFailedView = (TextView) rootView.findViewById(R.id.load_failed);
        loadFailedView.setOnClickListener(new RefreshClickListener2(this));
        clearButton.setOnClickListener(this);
        selectConditionButton.setOnClickListener(this);
        selectConditionButton.setEnabled(true);
        // The fragment is the scroll listener for all three lists, which is why onScroll branches
        // on selectedTab rather than on the view it is given.
        channelListView.setOnScrollListener(this);
        playlistListView.setOnScrollListener(this);
        channelListView
                .setOnItemClickListener(new ChannelItemClickListener(this));
        videoListView.setOnItemClickListener(new VideoItemClickListener2(
                this));
        playlistListView
                .setOnItemClickListener(new PlaylistItemClickListener2(this));
        searchInput.setOnItemClickListener(new SearchClickListener2(this));
        searchInput.setOnClickListener(new SearchClickListener(
                this));
        searchInput
                .setOnFocusChangeListener(new SearchFocusChangeListener(this));
        selectedBar.setOnItemChangedListener(new SelectedBarListener(
                this));
        // Starts the bar on its first item, the video tab.
        selectedBar.setSelectedState(0);

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(
                this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        ITubeConfigService adConfigService = (ITubeConfigService) WallManager
                .getInstance().getService("ITUBE_CONFIG_SERVICE");
        adIconView = (ImageView) rootView
                .findViewById(R.id.showad_iv_right);
        // Ad icon visibility is set from the config here; onResume later resets it from whether an
        // interstitial has loaded.
        if (adConfigService != null && adConfigService.getConfig() != null
                && adConfigService.getConfig().isAdEnabled()) {
            adIconView.setVisibility(View.VISIBLE);
        } else {
            adIconView.setVisibility(View.INVISIBLE);
        }
        videoListView.setOnScrollListener(this);

        postcardButton = (ImageView) rootView
                .findViewById(R.id.sendpostcard);
        postcardButton.setOnClickListener(this);
        // The postcard button stays visible only until a fixed cutoff time and is hidden after it;
        // if parsing fails, it keeps whatever visibility the layout gave it.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date advertiseDate;
        try {
            advertiseDate = formatter.parse("2015-01-31 00:00:00");
            long advertiseTimestamp = advertiseDate.getTime();
            if (System.currentTimeMillis() > advertiseTimestamp) {
                postcardButton.setVisibility(View.INVISIBLE);
            } else {
                postcardButton.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Must come last, because showHistory relies on the history views this method looks up.
        initHistoryViews();
    }

    private void initExtras() {

    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id because the fragment is the click listener for the condition
        // button, the clear button and the postcard button.
        if (view.getId() == R.id.select_condi) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SearchConditionActivity.class);
            // Started through the parent fragment, so the result returns there under
            // REQUEST_CODE_CONDITION.
            getParentFragment().startActivityForResult(intent,
                    REQUEST_CODE_CONDITION);
        } else if (view.getId() == R.id.clearcontent) {
            searchInput.setText("");
            clearButton.setVisibility(View.INVISIBLE);
        } else if (view.getId() == R.id.sendpostcard) {
            PopupHelper.showShareMenu(getActivity(), rootView, null, null,
                    true);
        }
    }

    /**
     * Switches to a tab: an empty list starts a fresh search, while a filled list is shown again
     * with the searcher's page token restored from that list's tag, so later paging continues
     * where that tab stopped. A null tag restores a null token, which stops paging for that tab.
     */
    void showTabContent(int index) {
        switch (index) {
            case 0:
                if (videos.size() == 0) {
                    restartSearch();
                } else {
                    String videoToken = (String) videoListView.getTag();
                    if (videoToken != null) {
                        searchLoader.setPageToken(videoToken);
                    } else {
                        searchLoader.setPageToken(null);
                    }
                    loadFailedView.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.GONE);
                    videoListContainer.setVisibility(View.VISIBLE);
                    channelListContainer.setVisibility(View.GONE);
                    playlistListContainer.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (channels.size() == 0) {
                    restartSearch();
                } else {
                    String channelToken = (String) channelListView.getTag();
                    if (channelToken != null) {
                        searchLoader.setPageToken(channelToken);
                    } else {
                        searchLoader.setPageToken(null);
                    }
                    loadFailedView.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.GONE);
                    videoListContainer.setVisibility(View.GONE);
                    channelListContainer.setVisibility(View.VISIBLE);
                    playlistListContainer.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (playlists.size() == 0) {
                    restartSearch();
                } else {
                    String playlistToken = (String) playlistListView.getTag();
                    if (playlistToken != null) {
                        searchLoader.setPageToken(playlistToken);
                    } else {
                        searchLoader.setPageToken(null);
                    }
                    loadFailedView.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.GONE);
                    videoListContainer.setVisibility(View.GONE);
                    channelListContainer.setVisibility(View.GONE);
                    playlistListContainer.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * True only while the user's finger drags the list; onScroll changes back-to-top buttons only
     * in that state.
     */
    private boolean scrolling = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            scrolling = true;
        } else {
            scrolling = false;
        }
        String pageToken = searchLoader.getPageToken();
        if ((scrollEnd == view.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                && !loading && pageToken != null) {
            loadNextPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Kept for every scroll, including fling and programmatic ones, so onScrollStateChanged
        // sees the final position once the list goes idle.
        scrollEnd = firstVisibleItem + visibleItemCount;
        if (selectedTab == 0) {
            if (scrolling) {
                // Moving down hides the back-to-top button and moving up shows it. An unchanged
                // position returns early, which also skips the top-of-list check below.
                if (firstVisibleItem > lastScrollY) {
                    videoBackToTop.setVisibility(View.GONE);
                } else if (firstVisibleItem < lastScrollY) {
                    videoBackToTop.setVisibility(View.VISIBLE);
                } else if (firstVisibleItem == lastScrollY) {
                    // Not scrolling
                    return;
                }
                lastScrollY = firstVisibleItem;
            }
            // At the very top, the button is hidden whatever the direction.
            if (firstVisibleItem == 0) {
                videoBackToTop.setVisibility(View.GONE);
            }
        } else if (selectedTab == 1) {
            if (scrolling) {
                if (firstVisibleItem > lastScrollY) {
                    channelBackToTop.setVisibility(View.GONE);
                } else if (firstVisibleItem < lastScrollY) {
                    channelBackToTop.setVisibility(View.VISIBLE);
                } else if (firstVisibleItem == lastScrollY) {
                    // Not scrolling
                    return;
                }
                lastScrollY = firstVisibleItem;
            }
            if (firstVisibleItem == 0) {
                channelBackToTop.setVisibility(View.GONE);
            }
        } else {
            if (scrolling) {
                if (firstVisibleItem > lastScrollY) {
                    playlistBackToTop.setVisibility(View.GONE);
                } else if (firstVisibleItem < lastScrollY) {
                    playlistBackToTop.setVisibility(View.VISIBLE);
                } else if (firstVisibleItem == lastScrollY) {
                    // Not scrolling
                    return;
                }
                lastScrollY = firstVisibleItem;
            }
            if (firstVisibleItem == 0) {
                playlistBackToTop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets loading before the request, so a scroll arriving before SearchHandler answers cannot
     * start a second fetch. The query text is always read from the input, not from the keyword
     * passed to performSearch.
     */
    private void loadNextPage() {
        loading = true;
        switch (selectedTab) {
            case 0:
                // With no region chosen, the video search falls back to region code "us"; the
                // other filters come from the shared AppState values.
                if (AppState.SearchFilters.regionCode == null) {
                    searchLoader.searchVideos("us",
                            "video",
                            AppState.SearchFilters.videoLengthFilter,
                            AppState.SearchFilters.searchOrder,
                            searchInput.getText().toString(),
                            AppState.SearchFilters.uploadDateFilter);
                } else {
                    searchLoader.searchVideos(AppState.SearchFilters.regionCode,
                            "video",
                            AppState.SearchFilters.videoLengthFilter,
                            AppState.SearchFilters.searchOrder,
                            searchInput.getText().toString(),
                            AppState.SearchFilters.uploadDateFilter);
                }
                break;
            case 1:
                searchLoader
                        .searchChannels(searchInput.getText().toString());
                break;
            case 2:
                searchLoader
                        .searchPlaylists(searchInput.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult", "onActivityResult:coming!");
        // 0xffffffff is the int -1, the value of Activity.RESULT_OK, so only a confirmed condition
        // screen restarts the search with the new filters.
        if (requestCode == REQUEST_CODE_CONDITION && resultCode == 0xffffffff) {
            Log.i("onActivityResult", "onActivityResult:successful!");
            // Retrieve new configuration and restart search.
            restartSearch();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the addListener from onCreateView so the ad service does not keep a reference to
        // this fragment.
        adService.removeListener(adListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad icon is removed from layout (GONE) when no interstitial has loaded.
        if (adService.isAdLoaded()) {
            adIconView.setVisibility(View.VISIBLE);
        } else {
            adIconView.setVisibility(View.GONE);
        }
        resumed = true;
    }

    /**
     * One history entry as stored in JSON by Gson: the keyword and how many times it was searched
     * again after the first time.
     */
    static class HistoryItem implements Comparable {
        String keyword;
        int count;

        public HistoryItem() {
        }

        @Override
        public int compareTo(Object another) {
            return compareByCount((HistoryItem) another);
        }

        public int compareByCount(HistoryItem another) {
            return another.count - this.count;
        }
    }

    /**
     * Dropdown adapter over the fragment's suggestions list. historyMode only chooses the history
     * or the search icon for each row.
     */
    class SuggestionAdapter extends BaseAdapter implements Filterable {
        private boolean historyMode;
        final SearchFragment fragment = SearchFragment.this;

        private SuggestionAdapter() {
        }

        @Override
        public int getCount() {
            return suggestions.size();
        }

        @Override
        public Object getItem(int position) {
            return suggestions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setHistoryMode(boolean mode) {
            this.historyMode = mode;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated once and then reused through convertView; only the icon and
                // text are set again on each call.
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.layout_dropdown_item, null);
            }
            ImageView iconView = (ImageView) convertView
                    .findViewById(R.id.icon);
            if (historyMode) {
                iconView.setImageResource(R.drawable.icon_history);
            } else {
                iconView.setImageResource(R.drawable.icon_search);
            }

            TextView bodyView = (TextView) convertView
                    .findViewById(R.id.content);
            bodyView.setText(suggestions.get(position));
            return convertView;
        }

        @Override
        public Filter getFilter() {
            return new ResultsFilter(this);
        }

    }

    /**
     * Opens the channel detail screen over the search root and adds it to the back stack. The
     * channel must carry a snippet with publish date and default thumbnail, and statistics with
     * view, subscriber and video counts, because each is dereferenced without a null check.
     */
    public void openChannel(Channel channel) {
        FragmentTransaction fragmentTrans = getFragmentManager()
                .beginTransaction();
        ChannelDetailFragment fragment = new ChannelDetailFragment();
        Bundle args = new Bundle();
        args.putString("snippet_title", channel.getSnippet().getTitle());
        args.putString("snippet_publishAt", channel.getSnippet()
                .getPublishedAt().toString());
        args.putString("statics_viewCounts", channel.getStatistics()
                .getViewCount().toString());
        args.putBoolean("already_subscription", true);
        args.putString("channel_id", channel.getId());
        args.putString("channel_title", channel.getSnippet().getTitle());
        args.putString("view_count", channel.getStatistics().getViewCount()
                .toString());
        args.putString("sub_count", channel.getStatistics()
                .getSubscriberCount().toString());
        args.putString("upload_count", channel.getStatistics().getVideoCount()
                .toString());
        args.putString("channel_pic", channel.getSnippet().getThumbnails()
                .getDefault().getUrl());
        fragment.setArguments(args);
        fragmentTrans.setCustomAnimations(R.anim.frg_left_in,
                R.anim.frg_left_out, R.anim.frg_left_out, R.anim.frg_right_in);
        // Added rather than replaced, so the search views stay underneath and return when the back
        // stack pops.
        fragmentTrans.add(R.id.search_root, fragment, "frag_sub_details");
        fragmentTrans.addToBackStack("frag_sub_details");
        fragmentTrans.commit();
    }

    /**
     * Opens the playlist detail screen. The playlist is packed into a MediaRecord: id as title,
     * playlist title as artist, medium thumbnail URL as url, and item count as duration. The
     * snippet, medium thumbnail and content details must be present.
     */
    public void openPlaylist(Playlist item) {
        FragmentTransaction fragmentTrans = getFragmentManager()
                .beginTransaction();
        PlaylistDetailFragment fragment = new PlaylistDetailFragment();
        Bundle args = new Bundle();
        args.putString("snippet_publishAt", item.getSnippet().getPublishedAt()
                .toString());

        MediaRecord list = new MediaRecord();
        list.setTitle(item.getId());
        list.setArtist(item.getSnippet().getTitle());
        list.setUrl(item.getSnippet().getThumbnails().getMedium().getUrl());
        list.setDuration(item.getContentDetails().getItemCount().longValue());
        args.putSerializable("VideoList", list);

        fragment.setArguments(args);
        fragmentTrans.setCustomAnimations(R.anim.frg_left_in,
                R.anim.frg_left_out, R.anim.frg_left_out, R.anim.frg_right_in);
        fragmentTrans.add(R.id.search_root, fragment, "search_fgt");
        fragmentTrans.addToBackStack("playlist_detail_fragment");
        fragmentTrans.commit();
    }

    /**
     * An empty or null keyword does nothing. Otherwise it clears all three result lists, hides the
     * dropdown and keyboard, swaps the history view for the tab bar, saves the keyword and starts
     * the search on the current tab.
     */
    void performSearch(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // Dismiss search suggestions and perform a new search from server
            searchInput.dismissDropDown();
            clearResults();
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(
                        searchInput.getApplicationWindowToken(), 0);
            }
            tabBar.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);
            clearHistoryLayout.setVisibility(View.GONE);
            searchStarted = true;
            // Only the video tab sets the filter icon, choosing it by whether the host activity
            // uses the Christmas theme.
            if (selectedTab == 0) {
                selectConditionButton.setEnabled(true);
                if (((BaseActivity) getActivity()).theme == R.style.AppTheme_Christmas) {
                    selectConditionButton
                            .setImageResource(R.drawable.select_condi);
                } else {
                    selectConditionButton
                            .setImageResource(R.drawable.blue_select_condi);
                }
            }
            // History is saved before the search starts, so the keyword is stored even if the
            // request fails.
            saveSearchHistory(keyword);
            restartSearch();
        }
    }

    private void initHistoryViews() {
        historyLayout = (FlowLayout) rootView
                .findViewById(R.id.history_layout);
        clearHistoryLayout = (RelativeLayout) rootView
                .findViewById(R.id.clear_history_layout);
        clearHistoryButton = (ImageView) rootView
                .findViewById(R.id.clear_history_btn);
        clearHistoryButton.setOnClickListener(new HeaderClickListener(this));
        showHistory();
    }

    /**
     * Adds one clickable text view per stored keyword, in stored order (highest count first). With
     * no history, it only disables the clear button and leaves the history views as the layout set
     * them.
     */
    private void showHistory() {
        List<String> history = loadHistoryKeywords();
        if (history != null && history.size() > 0) {
            // Views are appended, not replaced; calling this again without removeAllViews would
            // duplicate the entries.
            for (int i = 0; i < history.size(); i++) {
                final String keyword = history.get(i);
                TextView tv = (TextView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.layout_search_history_item, null);
                tv.setText(keyword);
                tv.setOnClickListener(new SuggestionClickListener(this,
                        keyword));
                historyLayout.addView(tv);
            }
            clearHistoryButton.setEnabled(true);
            historyLayout.setVisibility(View.VISIBLE);
            clearHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            clearHistoryButton.setEnabled(false);
        }
    }

    /**
     * Keeps the stored list sorted by count, highest first. A keyword already present is taken
     * out, given count + 1, put back and the list is saved at once. A new keyword enters with
     * count 0 after the last entry is dropped when the list is full.
     */
    private void saveSearchHistory(String keyword) {
        Gson gson = new Gson();
        HistoryItem item = new HistoryItem();
        List<HistoryItem> history = new ArrayList<HistoryItem>();
        SharedPreferences.Editor editor = historyPreferences.edit();
        if (historyPreferences.contains("search_history")) {
            String json = historyPreferences.getString("search_history",
                    null);
            if (json != null) {
                history = gson.fromJson(json,
                        new SearchHistoryTypeToken(this).getType());
                if (history != null && history.size() > 0) {
                    for (int i = 0; i < history.size(); i++) {
                        HistoryItem tempItem = history.get(i);
                        if (keyword.equals(tempItem.keyword)) {
                            // Removing inside the loop is fine only because the method returns
                            // straight after.
                            history.remove(tempItem);
                            item.keyword = tempItem.keyword;
                            item.count = tempItem.count + 1;
                            history.add(0, item);
                            // Collections.sort is stable, so the entry put at index 0 stays ahead
                            // of others with the same count.
                            Collections.sort(history);
                            editor.putString("search_history",
                                    gson.toJson(history));
                            editor.commit();
                            return;
                        }
                    }
                    // Sorting first makes index size - 1 the lowest-count entry, the one dropped
                    // when ten are already stored.
                    Collections.sort(history);
                    int index = history.size();
                    if (index >= MAX_HISTORY_SIZE) {
                        history.remove(index - 1);
                    }
                }
            }

        }
        item.keyword = keyword;
        item.count = 0;
        // Example: stored [a:3, b:0] and new keyword c give [c:0, a:3, b:0], which sorts to [a:3,
        // c:0, b:0]; the new keyword leads the zero-count entries.
        history.add(0, item);
        Collections.sort(history);
        editor.putString("search_history", gson.toJson(history));
        editor.commit();
    }

    /**
     * Returns an empty list when no history is stored or the JSON holds no entries, and null when
     * the stored string is empty; showHistory handles both.
     */
    final List<String> loadHistoryKeywords() {
        List<String> keywords = new ArrayList<String>();
        if (historyPreferences.contains("search_history")) {
            String json = historyPreferences.getString("search_history",
                    null);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            Gson gson = new Gson();
            List<HistoryItem> history = gson.fromJson(json,
                    new SuggestionTypeToken(this).getType());
            if (history == null || history.size() == 0) {
                return keywords;
            }
            for (HistoryItem item : history) {
                keywords.add(item.keyword);
            }
        }
        return keywords;
    }

    final void clearHistory() {
        // clear() wipes every key in this preferences file, not only search_history.
        historyPreferences.edit().clear().commit();
        suggestions.clear();
        historyLayout.removeAllViews();
        historyLayout.setVisibility(View.GONE);
        clearHistoryButton.setEnabled(false);
    }

    /**
     * Only empties the lists; adapters see the change at their next notify or rebuild.
     */
    private void clearResults() {
        videos.clear();
        channels.clear();
        playlists.clear();
    }

    public class SearchHandler extends Handler {
        public SearchHandler() {
        }

        public SearchHandler(Looper looper) {
            super(looper);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 100 suggestions, 101 failure, 102 to 104 one page of videos, channels
            // or playlists, and 111 no data.
            switch (msg.what) {
                case 100:
                    // Suggestions loaded
                    if (!TextUtils.isEmpty(searchInput.getText().toString())
                            && !loading) {
                        suggestions.clear();
                        List<String> suggestionslist = (List<String>) msg.obj;
                        suggestions.addAll(suggestionslist);
                        suggestionAdapter.setHistoryMode(false);
                        suggestionAdapter.notifyDataSetChanged();
                        searchInput.showDropDown();
                    }
                    break;
                case 101:
                    // Loading failed
                    showLoadFailure();
                    break;
                case 102:
                    // Videos loaded
                    List<Video> newVideos = (List<Video>) msg.obj;
                    videos.addAll(newVideos);
                    // The searcher's page token after this page is saved on the list, so
                    // showTabContent can restore it when the user comes back to this tab.
                    videoListView.setTag(searchLoader.getPageToken());
                    showResults();
                    break;
                case 103:
                    // Channels loaded
                    List<Channel> newChannels = (List<Channel>) msg.obj;
                    channels.addAll(newChannels);
                    channelListView.setTag(searchLoader.getPageToken());
                    showResults();
                    break;
                case 104:
                    // Playlists loaded
                    List<Playlist> newPlaylist = (List<Playlist>) msg.obj;
                    playlists.addAll(newPlaylist);
                    playlistListView.setTag(searchLoader.getPageToken());
                    showResults();
                    break;
                case 111:
                    // No data returned
                    showResults();
                    showToast(R.string.no_request_data);
                    break;
                default:
                    break;
            }
        }
    }

    YouTubeSearcher2 searchLoader;

    /**
     * Returns order, length and upload-date filters to their defaults. The region code is not
     * reset, so loadNextPage keeps any region already chosen.
     */
    final void resetSearchFilters() {
        AppState.SearchFilters.searchOrder = "relevance";
        AppState.SearchFilters.videoLengthFilter = "any";
        AppState.SearchFilters.uploadDateFilter = "UploadDate_unlimited";
    }

    /**
     * Clear previous results and perform the search again with new settings.
     */
    final void restartSearch() {
        // Only the active tab's list is cleared, and a new adapter is attached so the list view
        // starts from the top. The other tabs keep their results until performSearch clears them.
        switch (selectedTab) {
            case 0:
                videos.clear();
                videoAdapter = new VideoListAdapter(getActivity(), videos);
                videoListView.setAdapter(videoAdapter);
                break;
            case 1:
                channels.clear();
                channelAdapter = new ChannelAdapter(getActivity(),
                        channels);
                channelListView.setAdapter(channelAdapter);
                break;
            case 2:
                playlists.clear();
                playlistAdapter = new PlaylistAdapter(getActivity(),
                        playlists);
                playlistListView.setAdapter(playlistAdapter);
                break;
            default:
                break;
        }
        videoListContainer.setVisibility(View.GONE);
        channelListContainer.setVisibility(View.GONE);
        playlistListContainer.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
        loadFailedView.setVisibility(View.GONE);
        // An empty token, unlike null, marks the first page; loadNextPage then sends the request
        // for it.
        searchLoader.setPageToken("");
        loadNextPage();
    }

    private void showResults() {
        // Clears loading so scrolling may fetch again, then shows only the active tab's container
        // and refreshes its adapter.
        loading = false;
        loadingProgress.setVisibility(View.GONE);
        switch (selectedTab) {
            case 0:
                videoListContainer.setVisibility(View.VISIBLE);
                videoAdapter.notifyDataSetChanged();
                break;
            case 1:
                channelListContainer.setVisibility(View.VISIBLE);
                channelAdapter.notifyDataSetChanged();
                break;
            case 2:
                playlistListContainer.setVisibility(View.VISIBLE);
                playlistAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void showLoadFailure() {
        loading = false;
        loadingProgress.setVisibility(View.GONE);
        switch (selectedTab) {
            case 0:
                // With nothing yet loaded, the list is replaced by the tappable failure view; with
                // earlier pages on screen, they stay and a toast reports the failure.
                if (videos.size() == 0) {
                    videoListContainer.setVisibility(View.GONE);
                    loadFailedView.setVisibility(View.VISIBLE);
                } else {
                    showToast(R.string.loadfailed);
                }
                break;
            case 1:
                if (channels.size() == 0) {
                    channelListContainer.setVisibility(View.GONE);
                    loadFailedView.setVisibility(View.VISIBLE);
                } else {
                    showToast(R.string.loadfailed);
                }
                break;
            case 2:
                if (playlists.size() == 0) {
                    playlistListContainer.setVisibility(View.GONE);
                    loadFailedView.setVisibility(View.VISIBLE);
                } else {
                    showToast(R.string.loadfailed);
                }
                break;
            default:
                break;
        }
    }

}
