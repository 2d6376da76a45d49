/*
 * Shows one channel on tablets: a header with the channel's thumbnail and counts, a subscribe
 * button, and two tabs, a video grid and a playlist list, which page in more items as the user
 * scrolls to the end. Requests go out through ChannelFetcher and SubscriptionUpdater, and the
 * results come back through MessageHandler, whose what codes decide whether the header, the videos
 * or the playlists are updated. The field tab picks which list the load, result and scroll paths
 * act on, and each list's last page token is kept in its view's tag so that switching tabs resumes
 * paging. Listeners are added in onCreate and onCreateView and removed in onDestroy and
 * onDestroyView.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.zenvatix.widget.LiveBlurGridView;
import com.zenvatix.widget.LiveBlurListView;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.Video;
import com.cyledex.core.WallManager;
import com.cyledex.itube.AccountManager;
import com.cyledex.itube.adapter2.PlaylistAdapter;
import com.cyledex.itube.adapter2.VideoGridAdapter;
import com.cyledex.itube.provider.WidgetActivity;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.service.InterstitialAdService;
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.state.AppState;
import com.cyledex.itube.util.FormatUtils;
import com.cyledex.itube.util.ImageOptionsFactory;
import com.cyledex.itube.youtube.ChannelFetcher;
import com.cyledex.itube.youtube.SubscriptionUpdater;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaRecord;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ChannelDetailFragmentTablet extends BaseFragment implements
		View.OnClickListener, AbsListView.OnScrollListener, AuthService.AuthCallback,
		AccountManager.SyncListener {

	private static final String TAG = "ChannelDetailFragment_Tablet";
	/**
	 * Values of tab: 0 is the video grid and 1 is the playlist list; the switch statements below
	 * do nothing for other values.
	 */
	private static final int TAB_VIDEOS = 0;
	private static final int TAB_PLAYLISTS = 1;
	List<Video> videos;

	List<Playlist> playlists;
	AccountManager accountManager;
	ImageView rightButton;
	String channelId;
	TextView subscribeButton;
	LiveBlurGridView videoGridView;
	/**
	 * Selected tab, starting at 0, read by loadNextPage, onDataLoaded, onLoadFailed and
	 * onScrollStateChanged to choose which list to fetch and refresh.
	 */
	int tab;
	private View rootView;
	private ChannelSelectedBar channelBar;
	private ImageView channelThumbnail;
	private TextView titleText;
	private TextView channelTitleText;
	private TextView uploadCountText;
	private TextView viewCountText;
	private TextView subscriberCountText;
	private ImageView backButton;
	private ProgressBar loadingProgress;
	private TextView loadFailedView;
	private RelativeLayout videoListLayout;
	private RelativeLayout playlistLayout;
	private LiveBlurListView playlistListView;
	private String channelTitle;

	private VideoGridAdapter videoAdapter;
	private PlaylistAdapter playlistAdapter;
	// first visible position plus visible item count of the last scroll event
	private int visibleItemEnd;
	private InterstitialAdService interstitialAdService;
	private ImageLoadingListener imageLoadingListener;
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader;
	private AuthService authService;
	private ChannelFetcher channelFetcher;
	private SubscriptionUpdater subscriptionUpdater;
	/**
	 * Set when a page request starts and cleared on success, empty result or failure; while it is
	 * set, reaching the end of the list requests no further page.
	 */
	private boolean isLoading;
	private Button backToTopButton;
	/**
	 * First visible position at the previous drag event, compared with the new position to tell
	 * the scroll direction.
	 */
	private int lastFirstVisibleItem;
	private MessageHandler handler;
	/**
	 * Read from the arguments; when true the back button finishes the whole activity and no footer
	 * blur is reserved.
	 */
	private boolean comeFromWidget;
	/**
	 * True only while the user drags the list, so the back-to-top button reacts to finger
	 * scrolling and not to flings.
	 */
	private boolean isTouchScrolling;
	private InterstitialAdService.InterstitialAdListener adListener;

	public ChannelDetailFragmentTablet() {
		this.videos = new ArrayList();
		this.playlists = new ArrayList();
		this.imageLoadingListener = new ImageLoadCallback();
		this.imageLoader = ImageLoader.getInstance();
		this.tab = 0;
		this.isTouchScrolling = false;
		this.adListener = new DetailAdListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The account manager comes from the hosting activity, which must be a BaseActivity; the
		// sync listener added here is removed again in onDestroy.
		this.accountManager = ((BaseActivity) getActivity()).removeLayoutListener();
		this.accountManager.addSyncListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(
				R.layout.channel_detail_tablet,
				container, false);
		// The arguments must hold channel_id, channel_title and come_from_widget, and they are
		// read before initViews because it uses channelTitle and comeFromWidget.
		this.channelId = getArguments().getString("channel_id");
		this.channelTitle = getArguments().getString("channel_title");
		this.comeFromWidget = getArguments()
				.getBoolean("come_from_widget");
		this.imageOptions = ImageOptionsFactory.createImageOptions(R.drawable.default_video);
		// A Handler built with no Looper binds to the thread running onCreateView, so fetcher and
		// updater results are handled there; both helpers must exist before any load starts.
		this.handler = new MessageHandler();
		this.subscriptionUpdater = new SubscriptionUpdater(this.handler, getActivity());
		this.channelFetcher = new ChannelFetcher(this.handler);

		initViews();
		this.authService = ((AuthService) WallManager.getInstance()
				.getService("ITUBE_OAUTH_SERVICE"));
		this.accountManager.checkSubscription(this.channelId);
		this.interstitialAdService = ((InterstitialAdService) WallManager.getInstance()
				.getService("ITUBE_INTERSTITIALAD_SERVICE"));
		// Registered here and removed in onDestroyView, so the listener lives exactly as long as
		// the view.
		this.interstitialAdService.addListener(this.adListener);
		this.rightButton = ((ImageView) this.rootView.findViewById(R.id.right_btn));
		this.channelBar.setOnItemChangedListener(new ItemChangedListener(this));
		// Marks the bar's first entry as selected, matching tab starting at 0.
		this.channelBar.setSelectedState(0);
		this.videoGridView.setOnScrollListener(this);
		return this.rootView;
	}

	private void initViews() {
		this.channelBar = ((ChannelSelectedBar) this.rootView
				.findViewById(R.id.channel_bar));
		this.channelBar.setTexts(getResources().getString(R.string.video_search),
				getResources().getString(R.string.bottom_item_four));
		this.channelThumbnail = ((ImageView) this.rootView
				.findViewById(R.id.videopic2));
		this.channelTitleText = ((TextView) this.rootView.findViewById(R.id.channeltitle));
		this.subscribeButton = ((TextView) this.rootView
				.findViewById(R.id.subscribe_channel));
		this.subscribeButton.setOnClickListener(new FavoriteClickListener(this));
		this.uploadCountText = ((TextView) this.rootView.findViewById(R.id.uploadcount));
		// All three counters start at 0 through the upload_count format until message 100 fills
		// them from the channel.
		this.uploadCountText.setText(getString(R.string.upload_count, Integer.valueOf(0)));
		this.viewCountText = ((TextView) this.rootView.findViewById(R.id.viewcount));
		this.viewCountText.setText(getString(R.string.upload_count, Integer.valueOf(0)));
		this.subscriberCountText = ((TextView) this.rootView.findViewById(R.id.subcount));
		this.channelTitleText.setText(this.channelTitle);
		this.subscriberCountText.setText(getString(R.string.upload_count, Integer.valueOf(0)));
		this.backButton = ((ImageView) this.rootView.findViewById(R.id.left_btn));
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(this);
		this.titleText = ((TextView) this.rootView.findViewById(R.id.title_tv));
		this.titleText.setText(this.channelTitle);
		this.videoListLayout = ((RelativeLayout) this.rootView
				.findViewById(R.id.video_list));
		this.playlistLayout = ((RelativeLayout) this.rootView
				.findViewById(R.id.play_list));
		this.videoGridView = ((LiveBlurGridView) this.videoListLayout
				.findViewById(R.id.grid_view));
		this.playlistListView = ((LiveBlurListView) this.playlistLayout
				.findViewById(R.id.list_view));
		// The header blur height is the sum of the three bars stacked above the lists: top bar,
		// channel detail bar and tab bar.
		Resources rs = getResources();
		int headerBlurHeight = rs.getDimensionPixelSize(R.dimen.top_bar_height);
				headerBlurHeight += rs.getDimensionPixelSize(R.dimen.channel_detail_bar_height);
				headerBlurHeight += rs.getDimensionPixelSize(R.dimen.tab_bar_height);

		this.videoGridView.setHeaderBlurHeight(headerBlurHeight);
		this.playlistListView.setHeaderBlurHeight(headerBlurHeight);

		// Footer blur is set only outside the widget flow: the bottom bar height plus 50 dp when
		// the banner is enabled, for example 50 x 2.0 = 100 px at density 2.0.
		if (!this.comeFromWidget) {
			int footerBlurHeight = rs
					.getDimensionPixelSize(R.dimen.bottom_bar_height);
			ITubeConfigService configService = (ITubeConfigService) WallManager
					.getInstance().getService("ITUBE_CONFIG_SERVICE");
			// A missing config service or config counts as banner disabled.
			if ((configService != null)
					&& (configService.getConfig() != null)
					&& (configService.getConfig().isBannerEnabled())) {
				float f = rs.getDisplayMetrics().density;

				footerBlurHeight += (int) (50.0F * f);
			}
			this.videoGridView.setFooterBlurHeight(footerBlurHeight);
			this.playlistListView.setFooterBlurHeight(footerBlurHeight);
		}
		this.backToTopButton = ((Button) this.rootView
				.findViewById(R.id.backtotop));
		this.backToTopButton.setOnClickListener(new VideoGridActionClickListener(this));
		this.loadingProgress = ((ProgressBar) this.rootView
				.findViewById(R.id.loading_progress));
		// The spinner starts visible; onDataLoaded and onLoadFailed hide it.
		this.loadingProgress.setVisibility(View.VISIBLE);
		this.loadFailedView = ((TextView) this.rootView
				.findViewById(R.id.load_failed));
		this.loadFailedView.setOnClickListener(new VideoGridRefreshClickListener(this));
		this.videoAdapter = new VideoGridAdapter(getActivity(), this.videos);

		this.videoGridView.setAdapter(this.videoAdapter);
		this.videoGridView.setOnItemClickListener(new ListItemClickListener(this));
		this.videoGridView.setOnItemLongClickListener(new ListItemLongClickListener(this));
		this.playlistAdapter = new PlaylistAdapter(getActivity(), this.playlists);
		this.playlistListView.setAdapter(this.playlistAdapter);
		this.playlistListView.setOnItemClickListener(new PlaylistItemClickListener3(
				this));
		// Both lists use this fragment as their scroll listener; onScrollStateChanged picks the
		// page token by tab, not by which view scrolled.
		this.playlistListView.setOnScrollListener(this);
	}

	/**
	 * Opens PlaylistDetailFragment by packing the playlist into a MediaRecord passed as VideoList:
	 * the id goes in title, the name in artist, the medium thumbnail URL in url and the item count
	 * in duration. Snippet, thumbnails and content details must all be present.
	 */
	void openPlaylist(Playlist playlist) {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();

		PlaylistDetailFragment detailFragment = new PlaylistDetailFragment();
		Bundle args = new Bundle();

		MediaRecord record = new MediaRecord();

		record.setTitle(playlist.getId());

		record.setArtist(playlist.getSnippet().getTitle());

		record.setUrl(playlist.getSnippet().getThumbnails().getMedium().getUrl());

		record.setDuration(playlist.getContentDetails().getItemCount().longValue());
		args.putSerializable("VideoList", record);
		detailFragment.setArguments(args);
		transaction.setCustomAnimations(R.anim.frg_left_in,
				R.anim.frg_left_out, R.anim.frg_left_out, R.anim.frg_right_in);

		// Inside WidgetActivity the detail is added to its container; under MainActivity the
		// target follows currentFragIndex, with "1" going into search_root and "3" into details,
		// and for other indexes only the back-stack entry is committed.
		if ((getActivity() instanceof WidgetActivity)) {
			transaction.add(R.id.container,
					detailFragment, "playlist_frag");
			transaction.addToBackStack("widget_activity");
			transaction.commit();
		} else {
			if ((getActivity() instanceof MainActivity)) {
				String currentFragIndex = ((MainActivity) getActivity()).currentFragIndex;

				if ("1".equals(currentFragIndex))
					transaction
							.add(R.id.search_root,
									detailFragment,
									"fragment_channel_playlist_detail");
				else if ("3".equals(currentFragIndex)) {
					transaction.add(
							R.id.details,
							detailFragment,
							"fragment_channel_playlist_detail");
				}
			}
			transaction
					.addToBackStack("fragment_channel_playlist_detail");
			transaction.commit();
		}
	}

	/**
	 * When the requested list is empty, a full loadChannel runs. Otherwise that list is shown as
	 * it is, and the shared channelFetcher gets back the page token that MessageHandler saved in
	 * the view's tag, or null when there is none, so its next page continues this list. Other
	 * indexes return with no change.
	 */
	final void switchTab(int tabIndex) {
		Object pageToken;
		switch (tabIndex) {
		default:
			return;
		case 0:
			if (this.videos.size() == 0)
				loadChannel();
			else {
				pageToken = this.videoGridView
						.getTag();
				if (pageToken != null)
					this.channelFetcher
							.setPageToken((String) pageToken);
				else
					this.channelFetcher.setPageToken(null);
				this.loadFailedView.setVisibility(View.GONE);
				this.loadingProgress.setVisibility(View.GONE);
				this.videoListLayout.setVisibility(View.VISIBLE);
				this.playlistLayout.setVisibility(View.GONE);
			}
			break;
		case 1:
			if (this.playlists.size() == 0)
				loadChannel();
			else {
				pageToken = this.playlistListView
						.getTag();
				if (pageToken != null)
					this.channelFetcher
							.setPageToken((String) pageToken);
				else
					this.channelFetcher.setPageToken(null);
				this.loadFailedView.setVisibility(View.GONE);
				this.loadingProgress.setVisibility(View.GONE);
				this.videoListLayout.setVisibility(View.GONE);
				this.playlistLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * Marks a load in progress and asks for the current tab's next page with the current access
	 * token: tab 0 goes through subscriptionUpdater.updateSubscriptions and tab 1 through
	 * channelFetcher.loadMyChannel; for other values only isLoading is set.
	 */
	private void loadNextPage() {
		this.isLoading = true;

		String accessToken = this.authService.getAccessToken();
		switch (this.tab) {
		case 0:
			this.subscriptionUpdater.updateSubscriptions(this.channelId, accessToken);
			break;
		case 1:
			this.channelFetcher.loadMyChannel(this.channelId, accessToken);
			break;
		default:

		}
	}

	/**
	 * Hides both lists and the failure view behind the spinner, requests the channel's header
	 * data, then a page of the current tab through loadNextPage.
	 */
	final void loadChannel() {
		this.videoListLayout.setVisibility(View.GONE);
		this.playlistLayout.setVisibility(View.GONE);
		this.loadingProgress.setVisibility(View.VISIBLE);
		this.loadFailedView.setVisibility(View.GONE);
		this.channelFetcher.loadChannel(this.channelId);
		loadNextPage();
	}

	/**
	 * Runs after a page or an empty result (message 110): it clears isLoading, hides the spinner,
	 * and refreshes and shows only the current tab's list.
	 */
	private void onDataLoaded() {
		this.isLoading = false;

		this.loadingProgress.setVisibility(View.GONE);

		switch (this.tab) {
		case TAB_VIDEOS:
			this.videoAdapter.notifyDataSetChanged();
			this.videoListLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			this.playlistAdapter.notifyDataSetChanged();
			this.playlistLayout.setVisibility(View.VISIBLE);
			break;
		default:
		}
	}

	/**
	 * With nothing loaded yet, the tappable failure view replaces the list. With data already
	 * shown, only a message appears, so the loaded items stay visible. isLoading is cleared here
	 * so a later scroll can request the page again.
	 */
	private void onLoadFailed() {
		this.isLoading = false;
		this.loadingProgress.setVisibility(View.GONE);
		switch (this.tab) {
		case TAB_VIDEOS:
			if (this.videos.size() == 0) {
				this.videoListLayout.setVisibility(View.GONE);
				this.loadFailedView.setVisibility(View.VISIBLE);
			} else {
				showToast(R.string.loadfailed);
			}
			break;
		case 1:

			if (this.playlists.size() == 0) {
				this.playlistLayout.setVisibility(View.GONE);
				this.loadFailedView.setVisibility(View.VISIBLE);
			} else {
				showToast(R.string.loadfailed);
			}
			break;
		default:

		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled. From a widget the whole activity closes; otherwise the
		// fragment is popped, and when MainActivity's currentFragIndex is "3" with autoPlayEnabled
		// set, a refresh broadcast is sent. Outside the widget flow the host must be a
		// MainActivity for the cast.
		if (v.getId() == R.id.left_btn)
			if (this.comeFromWidget) {
				getActivity().finish();
			} else {
				getFragmentManager().popBackStack();
				if ((((MainActivity) getActivity()).currentFragIndex
						.equals("3"))
						&& (AppState.SearchFilters.autoPlayEnabled))
					getActivity().sendBroadcast(new Intent(
							"com.netpower.refreshsubscriptions"));
			}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// State 1 is SCROLL_STATE_TOUCH_SCROLL; idle and fling states clear the flag.
		if (scrollState == 1)
			this.isTouchScrolling = true;

		else

			this.isTouchScrolling = false;

		// The token comes from whichever source serves the current tab, and null means there are
		// no more pages; for any other tab the empty string stays, which counts as non-null.
		String pageToken = "";
		switch (this.tab) {
		case TAB_VIDEOS:

			pageToken = this.subscriptionUpdater.getPageToken();
			break;
		case 1:

			pageToken = this.channelFetcher.getPageToken();
			break;
		default:

		}
		// Loads the next page when scrolling settles with the last item visible. Example: first
		// visible 12 plus 8 visible gives 20, which equals a count of 20, so an idle state with no
		// pending load and a non-null token calls loadNextPage.
		if ((this.visibleItemEnd == view.getCount()) && (scrollState == 0)
				&& (!this.isLoading) && (pageToken != null)) {
			loadNextPage();

		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemEnd = (firstVisibleItem + visibleItemCount);

		// During a drag, moving down hides the back-to-top button and moving up shows it; when the
		// position is unchanged the method returns early and skips the top-of-list check below.
		if (this.isTouchScrolling) {
			if (firstVisibleItem > this.lastFirstVisibleItem)
				this.backToTopButton.setVisibility(View.GONE);
			if (firstVisibleItem < this.lastFirstVisibleItem)
				this.backToTopButton.setVisibility(View.VISIBLE);
			if (firstVisibleItem == this.lastFirstVisibleItem)
				return;
			this.lastFirstVisibleItem = firstVisibleItem;
		}
		// Reaching position 0 hides the button.
		if (firstVisibleItem == 0)
			this.backToTopButton.setVisibility(View.GONE);
	}

	/**
	 * Fills the header from the channel's statistics: each count is unboxed to a long, formatted
	 * by FormatUtils.formatNumber and put into its string resource, and the medium thumbnail loads
	 * through imageLoader with ImageLoadCallback. Statistics and the medium thumbnail must be
	 * present.
	 */
	private void updateChannelInfo(Channel item) {

		long count = item.getStatistics().getVideoCount().longValue();

		this.uploadCountText.setText(getString(R.string.upload_count,
				FormatUtils.formatNumber(String.valueOf(count))));

		count = item.getStatistics()
				.getSubscriberCount().longValue();

		this.subscriberCountText.setText(getString(R.string.subscrip_count,
				FormatUtils.formatNumber(String.valueOf(count))));

		count = item.getStatistics().getViewCount()
				.longValue();

		this.viewCountText.setText(getString(R.string.view_count,
				FormatUtils.formatNumber(String.valueOf(count))));

		this.imageLoader.displayImage(item.getSnippet().getThumbnails().getMedium().getUrl(), this.channelThumbnail, this.imageOptions, this.imageLoadingListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The right button shows only while an interstitial ad is loaded, checked again on every
		// resume.
		if (this.interstitialAdService.isAdLoaded())
			this.rightButton.setVisibility(View.VISIBLE);
		else
			this.rightButton.setVisibility(View.GONE);
	}

	@Override
	public void onDestroyView() {
		// Removes the ad listener added in onCreateView before the view goes away.
		this.interstitialAdService.removeListener(this.adListener);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Pairs with addSyncListener in onCreate.
		this.accountManager.removeSyncListener(this);
		super.onDestroy();
	}

	@Override
	public void onLoginSuccess(String resultString) {
	}

	@Override
	public void onLoginError(int resultCode) {
	}

	@Override
	public void onLoginResult(boolean subscribed) {
		this.subscribeButton.setSelected(subscribed);
		if (subscribed)
			this.subscribeButton.setText(R.string.unsubscription);
		else
			this.subscribeButton.setText(R.string.subscrip);
	}

	@Override
	public void onSyncComplete() {
		this.subscribeButton.setSelected(true);
		setTextIfAdded(this, this.subscribeButton, R.string.unsubscription);
	}

	@Override
	public void onSyncFailed() {
		// A failed sync puts the button back in the unsubscribed state.
		this.subscribeButton.setSelected(false);
		setTextIfAdded(this, this.subscribeButton, R.string.subscrip);
	}

	/**
	 * Fades an image in over 500 ms the first time its URI finishes loading, then records that URI
	 * in the synchronized animatedUrls list so later loads of the same URI appear at once. Null
	 * bitmaps are ignored.
	 */
	private class ImageLoadCallback extends SimpleImageLoadingListener {
		final List<String> animatedUrls = Collections
				.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {

			if (loadedImage == null)
				return;

			ImageView imageView = (ImageView) view;

			int i = this.animatedUrls.contains(imageUri) ? 0 : 1;

			if (i != 0) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				this.animatedUrls.add(imageUri);
			}

		}
	}

	/**
	 * Routes results from ChannelFetcher and SubscriptionUpdater by their what code: 100 carries a
	 * Channel for the header, 101 a failure, 102 a page of videos, 106 a page of playlists, 110 an
	 * empty result and 1105 a Boolean subscription state; other codes are ignored.
	 */
	public class MessageHandler extends Handler {
		public MessageHandler() {
		}

		public MessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Object result;
			Log.e("ChannelDetailFragment_Tablet", "Singlee msg what--->" + msg.what);
			switch (msg.what) {
			default:
				return;
			case 100:
				result = (Channel) msg.obj;

				// getString needs the fragment attached, so the header is updated only while it is
				// added.
				if (ChannelDetailFragmentTablet.this.isAdded())
					ChannelDetailFragmentTablet.this.updateChannelInfo((Channel) result);
				break;
			case 101:
				ChannelDetailFragmentTablet.this.onLoadFailed();

				break;
			case 102:
				result = (List) msg.obj;
				// New videos are appended rather than replacing the list, and the fetcher's token
				// goes into the grid's tag for switchTab to restore.
				ChannelDetailFragmentTablet.this.videos.addAll((Collection<? extends Video>) result);
				ChannelDetailFragmentTablet.this.videoGridView.setTag(ChannelDetailFragmentTablet.this.channelFetcher
						.getPageToken());
				ChannelDetailFragmentTablet.this.onDataLoaded();
				result = ChannelDetailFragmentTablet.this.channelFetcher.getPageToken();

				break;
			case 106:
				result = (List) msg.obj;
				// Playlists follow the same path: append, save the token in the list's tag, then
				// refresh.
				ChannelDetailFragmentTablet.this.playlists.addAll((Collection<? extends Playlist>) result);
				ChannelDetailFragmentTablet.this.playlistListView.setTag(ChannelDetailFragmentTablet.this.channelFetcher
						.getPageToken());
				ChannelDetailFragmentTablet.this.onDataLoaded();
				result = ChannelDetailFragmentTablet.this.channelFetcher.getPageToken();

				break;
			case 110:
				// An empty answer still ends the load, so the spinner goes away and a later scroll
				// can request again.
				ChannelDetailFragmentTablet.this.showToast(R.string.no_request_data);
				ChannelDetailFragmentTablet.this.onDataLoaded();
				break;
			case 1105:
				// The Boolean picks only the button label; the selected state is not changed here.
				result = (Boolean) msg.obj;
				if (((Boolean) result).booleanValue()) {
					setTextIfAdded(ChannelDetailFragmentTablet.this, ChannelDetailFragmentTablet.this.subscribeButton, R.string.unsubscription);
					break;
				}
				setTextIfAdded(ChannelDetailFragmentTablet.this, ChannelDetailFragmentTablet.this.subscribeButton, R.string.subscrip);
			}
		}
	}
}
