/*
 * Shows one channel's details with two tabs, videos and playlists, each paging in more items when
 * the user scrolls to the end. The arguments give the channel id, the title and whether the host
 * is the widget. The loaders post their results to ChannelDetailHandler, which appends them to the
 * shared lists and updates the views on the thread that created it. The loading flag and the
 * loaders' page tokens gate further loads, and currentTab picks the list that each load, display,
 * failure and scroll step works on. Subscription state reaches the subscribe button through
 * handler message 1105 and the AccountManager sync callbacks.
 */
package com.cyledex.itube.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.ChannelSelectedBar;
import com.zenvatix.widget.LiveBlurListView;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.Video;
import com.cyledex.core.WallManager;
import com.cyledex.itube.AccountManager;
import com.cyledex.itube.adapter.PlaylistAdapter;
import com.cyledex.itube.adapter.VideoListAdapter;
import com.cyledex.itube.state.AppState;
import com.cyledex.itube.youtube.ChannelFetcher;
import com.cyledex.itube.youtube.SubscriptionUpdater;
import com.cyledex.itube.provider.WidgetActivity;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.service.InterstitialAdService;
import com.cyledex.itube.util.FormatUtils;
import com.cyledex.itube.util.ImageOptionsFactory;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaRecord;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ChannelDetailFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, AuthService.AuthCallback, AccountManager.SyncListener {

	private static final String TAG = "ChannelDetailFragment";

	private static final int TAB_VIDEO = 0;
	private static final int TAB_PLAYLIST = 1;
	
	private DisplayImageOptions defaultImageOptions;
	private AuthService oauthService;
	
	private ChannelFetcher playlistLoader;
	private SubscriptionUpdater videoLoader;
	
	/**
	 * Set true by loadMore and false by showContent or showLoadFailed; onScrollStateChanged starts
	 * no further page while it is true.
	 */
	private boolean loading;
	private Handler handler;
	
	String channelId;
	private String channelTitle;


	private View rootView;
	private boolean fromWidget;
	private ChannelSelectedBar channelBar;
	private ImageView channelImage;
	private TextView titleText;
	private TextView channelTitleText;
	private TextView uploadCountText;
	private TextView viewCountText;
	private TextView subCountText;
	
	private ImageView leftButton;
	
	LiveBlurListView videoListView;
	LiveBlurListView playlistListView;
	
	TextView subscribeButton;
	private RelativeLayout videoListContainer;
	private RelativeLayout playlistContainer;
	private ProgressBar loadingProgress;
	private TextView loadFailedText;
	
	/**
	 * Handed to the VideoListAdapter built in refreshTab; the handler appends each page here
	 * before calling notifyDataSetChanged.
	 */
	List<Video> videos = new ArrayList<Video>();
	private VideoListAdapter videoAdapter;
	private Button videoBackToTop;
	
	List<Playlist> playlists = new ArrayList<Playlist>();
	private PlaylistAdapter playlistAdapter;
	private Button playlistBackToTop;
	
    private ImageLoadingListener imageLoadingListener = new FadeInImageListener();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    
    AccountManager channelController;
    /**
     * Picks which list loadMore, refreshTab, showContent, showLoadFailed and onScroll act on; it
     * starts at the video tab.
     */
    int currentTab = TAB_VIDEO;
    
    /**
     * First visible row from the previous drag callback. Both tabs share it, and it is used to
     * tell the scroll direction.
     */
    private int lastFirstVisible;
    /**
     * Index one past the last visible row, set in onScroll; it equals the list's count when the
     * end is on screen.
     */
    private int visibleEnd;
    /**
     * True only while the finger drags the list, not during a fling or when idle.
     */
    private boolean scrolling = false;
    
	private InterstitialAdService interstitialAd;
	private InterstitialAdService.InterstitialAdListener interstitialAdListener = new ViewVisibilityListener(this);
	ImageView rightButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the listener follows the fragment's
		// lifetime rather than its view's.
		channelController = ((BaseActivity)getActivity()).removeLayoutListener();
		channelController.addSyncListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.channel_detail, container, false);
		channelId = getArguments().getString("channel_id");
		channelTitle = getArguments().getString("channel_title");
		fromWidget = getArguments().getBoolean("come_from_widget");

		defaultImageOptions = ImageOptionsFactory.createImageOptions(R.drawable.default_video);
		// The handler must exist before the loaders, which are given it to post results. The
		// no-argument Handler binds to this thread's looper, the main thread here.
		handler = new ChannelDetailHandler();
		playlistLoader = new ChannelFetcher(handler);
		videoLoader = new SubscriptionUpdater(handler, getActivity());

		// Must run first, because the listener and scroll setup below use channelBar and the list
		// views it looks up.
		initViews();
		
		oauthService= (AuthService) WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
		channelController.checkSubscription(channelId);
		
		// Removed again in onDestroyView, so each view creation registers this listener once.
		interstitialAd = (InterstitialAdService) WallManager.getInstance().getService("ITUBE_INTERSTITIALAD_SERVICE");
		interstitialAd.addListener(interstitialAdListener);
		
		rightButton=(ImageView) rootView.findViewById(R.id.right_btn);
		
		channelBar.setOnItemChangedListener(new ChannelSelectListener(this));
		// Index 0 is the same value as TAB_VIDEO.
		channelBar.setSelectedState(0);
		
		videoListView.setOnScrollListener(this);
		playlistListView.setOnScrollListener(this);
		
		return rootView;
	}

	private void initViews() {
		channelBar = (ChannelSelectedBar) rootView.findViewById(R.id.channel_bar);
		channelBar.setTexts(getString(R.string.video_search), getString(R.string.bottom_item_four));
		
		channelImage = (ImageView) rootView.findViewById(R.id.videopic2);
		channelTitleText = (TextView) rootView.findViewById(R.id.channeltitle);
		subscribeButton = (TextView) rootView.findViewById(R.id.subscribe_channel);
		subscribeButton.setOnClickListener(new SelectToggleClickListener(this));
		
		uploadCountText = (TextView) rootView.findViewById(R.id.uploadcount);
		uploadCountText.setText(getString(R.string.upload_count, 0));
		
		viewCountText = (TextView) rootView.findViewById(R.id.viewcount);
		viewCountText.setText(getString(R.string.upload_count, 0));
		
		subCountText = (TextView) rootView.findViewById(R.id.subcount);
		subCountText.setText(getString(R.string.upload_count, 0));
		
		channelTitleText.setText(channelTitle);
		
		leftButton = (ImageView) rootView.findViewById(R.id.left_btn);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		
		titleText = (TextView) rootView.findViewById(R.id.title_tv);
		titleText.setText(channelTitle);
		
		videoListContainer = (RelativeLayout) rootView.findViewById(R.id.video_list);
		playlistContainer = (RelativeLayout) rootView.findViewById(R.id.play_list);

		// The top blur spans the top bar, the channel detail bar and the tab bar stacked above the
		// lists.
		int headerHeight = getResources().getDimensionPixelSize(R.dimen.top_bar_height) + 
								getResources().getDimensionPixelSize(R.dimen.channel_detail_bar_height);
		int headerBlurHeight = getResources().getDimensionPixelSize(R.dimen.tab_bar_height) + headerHeight;
		
		// Both containers hold views with the same ids (list_view, backtotop), so each lookup is
		// scoped to its own container.
		videoListView = (LiveBlurListView) videoListContainer.findViewById(R.id.list_view);
		videoListView.setHeaderBlurHeight(headerBlurHeight);
		
		playlistListView = (LiveBlurListView) playlistContainer.findViewById(R.id.list_view);
		playlistListView.setHeaderBlurHeight(headerBlurHeight);
		
		// The footer blur is set only when the fragment was not opened from the widget.
		if (!fromWidget) {
			int footerHeight = getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
			
			ITubeConfigService configService = (ITubeConfigService) WallManager.getInstance().getService("ITUBE_CONFIG_SERVICE");
			if(configService!=null && configService.getConfig()!=null && configService.getConfig().isBannerAdEnabled()){
				// Adds 50 dp in pixels when banner ads are enabled; at density 2.0 that is 100 px,
				// and the compound assignment truncates the float to int.
				footerHeight += 50 * getResources().getDisplayMetrics().density;
			}
			
			videoListView.setFooterBlurHeight(footerHeight);
			playlistListView.setFooterBlurHeight(footerHeight);
		}
		
		videoBackToTop = (Button) videoListContainer.findViewById(R.id.backtotop);
		playlistBackToTop = (Button) playlistContainer.findViewById(R.id.backtotop);
		videoBackToTop.setOnClickListener(new FirstListStackClickListener(this));
		playlistBackToTop.setOnClickListener(new SecondListStackClickListener(this));
		loadingProgress = (ProgressBar) rootView.findViewById(R.id.loading_progress);
		loadFailedText = (TextView) rootView.findViewById(R.id.load_failed);
		loadFailedText.setOnClickListener(new RefreshClickListener5(this));

		
		videoListView.setOnItemClickListener(new VideoItemClickListener7(this));		
		playlistListView.setOnItemClickListener(new PlaylistItemClickListener3(this));
	}
	
	/**
	 * Opens PlaylistDetailFragment above this one. The playlist travels in a MediaRecord with its
	 * fields reused: title holds the playlist id, artist its title, url the medium thumbnail and
	 * duration the item count.
	 */
	public void openPlaylist(Playlist item) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();

		Fragment fragment = new PlaylistDetailFragment();
		Bundle args = new Bundle();
		args.putString("snippet_publishAt", item.getSnippet().getPublishedAt().toString());
		args.putBoolean("come_from_widget", fromWidget);
		
		MediaRecord record = new MediaRecord();
		
		record.setTitle(item.getId());
		record.setArtist(item.getSnippet().getTitle());
		record.setUrl(item.getSnippet().getThumbnails().getMedium().getUrl());
		record.setDuration(item.getContentDetails().getItemCount().longValue());
		
		args.putSerializable("VideoList", record);
		fragment.setArguments(args);
		// Enter, exit, pop-enter and pop-exit animations, in that order.
		transaction.setCustomAnimations(R.anim.frg_left_in, R.anim.frg_left_out, R.anim.frg_left_out,
				R.anim.frg_right_in);
		
		
		// The container depends on the host: the widget's container, or in MainActivity the search
		// root for index "1" and the account root for "3". Using add keeps this fragment
		// underneath, so popping returns to it with its state.
		if(getActivity() instanceof WidgetActivity){
			transaction.add(R.id.container, fragment, "playlist_frag");
			transaction.addToBackStack("widget_activity");
			transaction.commit();
		}else{
			if(((MainActivity) getActivity()).currentFragIndex.equals("1")){
				transaction.add(R.id.search_root, fragment, "search_fgt");
			}else if(((MainActivity) getActivity()).currentFragIndex.equals("3")){
				transaction.add(R.id.account_root, fragment, "more_root");
			}
			
			transaction.addToBackStack("playlist_frag");
			transaction.commit();
		}
	}
	
	// Called when tab changed
	final void onTabSelected(int index) {
		// Switches on index, but refreshTab switches on currentTab, so currentTab must already
		// hold index. An empty list starts a fresh load. Otherwise the page token that the handler
		// saved on the list view's tag is put back on playlistLoader, and the tab's container is
		// shown at once.
		switch (index) {
		case TAB_VIDEO:
			if(videos.size() == 0){
				refreshTab();
			}else{
				Object object = videoListView.getTag();
				if(object != null)
					playlistLoader.setPageToken((String) object);			
				else
					playlistLoader.setPageToken(null);					
				
				loadFailedText.setVisibility(View.GONE);
				loadingProgress.setVisibility(View.GONE);
				videoListContainer.setVisibility(View.VISIBLE);
				playlistContainer.setVisibility(View.GONE);
			}
			break;
		case TAB_PLAYLIST:
			if(playlists.size() == 0){
				refreshTab();
			}else{
				Object object = playlistListView.getTag();
				if(object != null)
					playlistLoader.setPageToken((String) object);
				else
					playlistLoader.setPageToken(null);
				
				
				loadFailedText.setVisibility(View.GONE);
				loadingProgress.setVisibility(View.GONE);
				videoListContainer.setVisibility(View.GONE);
				playlistContainer.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	private void loadMore() {
		// Stops the scroll listener from starting a second request for the same page.
		loading = true;
		
		String accessToken = oauthService.getAccessToken();
		// Requests the current tab's next page with the current OAuth access token; the results
		// come back as messages to the handler.
		switch (currentTab) {
		case TAB_VIDEO:
			videoLoader.updateSubscriptions(channelId, accessToken);
			break;
		case TAB_PLAYLIST:
			playlistLoader.loadMyChannel(channelId, accessToken);
			break;
		}
	}
	
	// Called when refresh list
	final void refreshTab() {
		// Builds a fresh adapter over the tab's existing list and shows only the progress bar. It
		// then resets playlistLoader's page token to an empty string and requests the channel info
		// before the tab's first page.
		switch (currentTab) {
		case TAB_VIDEO:
			videoAdapter = new VideoListAdapter(getActivity(), videos);
			videoListView.setAdapter(videoAdapter);
			break;
		case TAB_PLAYLIST:
			playlistAdapter = new PlaylistAdapter(getActivity(), playlists);
			playlistListView.setAdapter(playlistAdapter);
			break;
		}
		
		videoListContainer.setVisibility(View.GONE);
		playlistContainer.setVisibility(View.GONE);
		loadingProgress.setVisibility(View.VISIBLE);
		loadFailedText.setVisibility(View.GONE);
		
		playlistLoader.setPageToken("");
		playlistLoader.loadChannel(channelId);
		loadMore();
	}
	
	// Called when load data completed
	private void showContent() {
		// Depends on refreshTab having created the adapter for the current tab.
		loading = false;
		loadingProgress.setVisibility(View.GONE);
		switch (currentTab) {
		case TAB_VIDEO:
			videoAdapter.notifyDataSetChanged();
			videoListContainer.setVisibility(View.VISIBLE);
			break;
		case TAB_PLAYLIST:
			playlistAdapter.notifyDataSetChanged();
			playlistContainer.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void showLoadFailed() {
		loading = false;
		loadingProgress.setVisibility(View.GONE);
		// Replaces the list with the failure text, which has a click listener set in initViews,
		// only while nothing is loaded; items already shown stay and a toast appears instead.
		switch (currentTab) {
		case TAB_VIDEO:
			if(videos.size()== 0){
				videoListContainer.setVisibility(View.GONE);
				loadFailedText.setVisibility(View.VISIBLE);
			}else{
				showToast(R.string.loadfailed);
			}
			break;
		case TAB_PLAYLIST:
			if(playlists.size() == 0){
				playlistContainer.setVisibility(View.GONE);
				loadFailedText.setVisibility(View.VISIBLE);
			}else{
				showToast(R.string.loadfailed);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// From the widget, the back arrow closes the whole activity. Otherwise it pops this
		// fragment, and from tab index "3" with autoPlayEnabled set it also broadcasts the
		// refresh-subscriptions action.
		if(v.getId() == R.id.left_btn){
			if(fromWidget){
				getActivity().finish();
			}else{
				getFragmentManager().popBackStack();
				
				if(((MainActivity)getActivity()).currentFragIndex.equals("3")
						&& AppState.SearchFilters.autoPlayEnabled){
					getActivity().sendBroadcast(new Intent("com.netpower.refreshsubscriptions"));
				}
			}
		}
	}

	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			scrolling = true;
		} else {
			scrolling = false;
		}
		
		// Taken from the loader that loadMore uses for the current tab; a null token stops paging.
		String pageToken = "";
		switch (currentTab) {
		case TAB_VIDEO:
			pageToken = videoLoader.getPageToken();
			break;
		case TAB_PLAYLIST:
			pageToken = playlistLoader.getPageToken();
			break;
		}
		
		// Example: firstVisible 15 with 5 visible rows gives visibleEnd 20. With count 20, an idle
		// state and loading false, loadMore runs.
		if (visibleEnd == view.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loading
				&& pageToken != null) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisible, int item, int total) {
		visibleEnd = firstVisible + item;
		if(currentTab == TAB_VIDEO){
			// Direction is judged only while dragging: a rising firstVisible (scrolling down)
			// hides the back-to-top button and a falling one shows it. An unchanged value returns
			// early and skips the top check below.
			if (scrolling) {
				if (firstVisible > lastFirstVisible) {
					videoBackToTop.setVisibility(View.GONE);
				}
				if (firstVisible < lastFirstVisible) {
					videoBackToTop.setVisibility(View.VISIBLE);
				}
				if (firstVisible == lastFirstVisible) {
					return;
				}
				lastFirstVisible = firstVisible;
			}
			// At the very top the button is hidden whatever the direction.
			if (firstVisible == 0)
				videoBackToTop.setVisibility(View.GONE);
		}else{
			// Same logic for the playlist tab, using the same lastFirstVisible as the video tab.
			if (scrolling) {
				if (firstVisible > lastFirstVisible) {
					playlistBackToTop.setVisibility(View.GONE);
				}
				if (firstVisible < lastFirstVisible) {
					playlistBackToTop.setVisibility(View.VISIBLE);
				}
				if (firstVisible == lastFirstVisible) {
					return;
				}
				lastFirstVisible = firstVisible;
			}
			if (firstVisible == 0)
				playlistBackToTop.setVisibility(View.GONE);
		}
	}

	/**
	 * Applies loader results by msg.what. Because it runs on the looper it was created on, all
	 * view updates happen there.
	 */
	public class ChannelDetailHandler extends Handler {
		public ChannelDetailHandler() {
			super();
		}

		public ChannelDetailHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100: // channel info loaded
				Channel channel = (Channel) msg.obj;
				// Channel info can arrive after the fragment is removed; isAdded guards the
				// getString calls and the view updates.
				if(isAdded())
					showChannelInfo(channel);
				break;
			case 101: // load failed
				showLoadFailed();
				break;
			case 102: // videos received
				List<Video> newVideos = (List<Video>) msg.obj;
				// Keeps the page token with the list so onTabSelected can restore it after a tab
				// switch.
				videoListView.setTag(playlistLoader.getPageToken());
				videos.addAll(newVideos);
				showContent();
				break;
			case 106: // playlists received
				List<Playlist> newLists = (List<Playlist>) msg.obj;
				playlistListView.setTag(playlistLoader.getPageToken());
				playlists.addAll(newLists);
				showContent();
				break;
			case 110: // nothing returned
				// An empty result still ends the loading state and redisplays the list.
				showContent();
				showToast(R.string.no_request_data);
				break;
			case 1105: // subscription state
				// msg.obj must be a Boolean; unboxing null would throw.
				boolean isSubscription=(Boolean) msg.obj;
				Log.e("MyTube", "Singlee isSubscription--->"+isSubscription);
				
				if(isSubscription){
					setTextIfAdded(ChannelDetailFragment.this, subscribeButton, R.string.unsubscription);
				}else{
					setTextIfAdded(ChannelDetailFragment.this, subscribeButton, R.string.subscrip);
				}
				break;
			default:
				break;
			}
		}
	}

	private void showChannelInfo(Channel channel) {

		// Skipped once detached. Each statistic is turned into a long, then a string, for
		// FormatUtils.formatNumber; a missing statistic would throw on longValue.
		if(!isDetached()){
			long videoCount = channel.getStatistics().getVideoCount().longValue();
			setTextIfAdded(ChannelDetailFragment.this, uploadCountText, getString(R.string.upload_count, FormatUtils.formatNumber(String.valueOf(videoCount))));
			
			long subscriberCount = channel.getStatistics().getSubscriberCount().longValue();
			setTextIfAdded(ChannelDetailFragment.this, subCountText, getString(R.string.subscrip_count, FormatUtils.formatNumber(String.valueOf(subscriberCount))));
			
			long viewCount = channel.getStatistics().getViewCount().longValue();
			setTextIfAdded(ChannelDetailFragment.this, viewCountText, getString(R.string.view_count, FormatUtils.formatNumber(String.valueOf(viewCount))));
			
			String url = channel.getSnippet().getThumbnails().getMedium().getUrl();
			imageLoader.displayImage(url, channelImage, defaultImageOptions, imageLoadingListener);
		}
	}
	
	/**
	 * Fades an image in over 500 ms only on the first successful load of each URI. loadedUrls
	 * keeps every URI seen for this listener's lifetime, so later loads of the same URI appear
	 * without animation.
	 */
	private class FadeInImageListener extends SimpleImageLoadingListener {

		final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
			// A null bitmap leaves the URI unrecorded, so a later success still fades in.
			if (loadedBitmap != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The right button shows only when an interstitial ad is already loaded at resume time.
		if(interstitialAd.isAdLoaded()){
			rightButton.setVisibility(View.VISIBLE);
		}else{
			rightButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroyView() {
		// Paired with addListener in onCreateView.
		interstitialAd.removeListener(interstitialAdListener);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Paired with addSyncListener in onCreate.
		channelController.removeSyncListener(this);
		super.onDestroy();
	}

	@Override
	public void onLoginSuccess(String redirectUrl) {
	}

	@Override
	public void onLoginError(int errorCode) {
	}

	@Override
	public void onLoginResult(boolean isSubscription) {
		// Selected state and label move together: selected means subscribed, and the label then
		// offers unsubscribing.
		subscribeButton.setSelected(isSubscription);
		if(isSubscription){
			subscribeButton.setText(R.string.unsubscription);
		}else{
			subscribeButton.setText(R.string.subscrip);
		}
	}

	@Override
	public void onSyncComplete() {
		// A completed sync is shown as subscribed, a failed one as not subscribed.
		subscribeButton.setSelected(true);
		setTextIfAdded(ChannelDetailFragment.this, subscribeButton, R.string.unsubscription);
	}

	@Override
	public void onSyncFailed() {
		subscribeButton.setSelected(false);
		setTextIfAdded(ChannelDetailFragment.this, subscribeButton, R.string.subscrip);
	}

}
