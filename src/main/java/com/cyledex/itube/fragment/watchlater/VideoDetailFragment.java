/*
 * Shows the detail screen for one video: its title, counts, description and channel, plus tabs for
 * synopsis, comments and related videos, with like, dislike, subscribe and add-comment actions.
 * The static show method packs the video's fields into arguments. onCreateView reads them back,
 * binds both a portrait and a landscape set of views that already sit in the activity's layout,
 * and starts the channel, rating, comment and related-video loaders. Each loader reports through a
 * MessageHandler, which appends results to the shared lists and calls onDataLoaded or
 * onLoadFailed; those switch views based on currentTab. Scrolling to the end of a list while idle
 * requests the next page, and rotation moves the player and details between stacked and
 * side-by-side placement.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenvatix.component.AddCommentActivity;
import com.zenvatix.component.BaseActivity;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.SelectedBar;
import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoSnippet;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.AccountManager;
import com.cyledex.itube.AccountManager.AccountListener;
import com.cyledex.itube.AccountManager.SyncListener;
import com.cyledex.itube.adapter.CommentAdapter;
import com.cyledex.itube.adapter.VideoListAdapter;
import com.cyledex.itube.model.TrackInfo;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.service.InterstitialAdService;
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.youtube.ChannelFetcher;
import com.cyledex.itube.youtube.ChannelInfoFetcher;
import com.cyledex.itube.youtube.VideoRatingService;
import com.cyledex.itube.youtube.YouTubeFetcher;
import com.cyledex.itube.provider.WidgetActivity;
import com.cyledex.itube.util.DeviceUtils;
import com.cyledex.itube.util.FormatUtils;
import com.cyledex.itube.util.PopupHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class VideoDetailFragment extends BaseFragment implements OnClickListener, OnScrollListener, OnItemClickListener, AccountListener, SyncListener {

    public static final int REQUEST_ADD_COMMENT = 601;

    public static final int REQUEST_SIGN_IN = 602;

    public static final int REQUEST_SUBSCRIBE = 603;

    /**
     * Broadcast action registered for refreshReceiver in onCreate and unregistered in onDestroy.
     */
    public static final String REFRESH_COMMENTS_ACTION = "com.netpower.refreshcomments";

    /**
     * The three tab indexes follow the order of the item texts given to infoBar in bindViews:
     * synopsis, comments, related.
     */
    private static final int TAB_SYNOPSIS = 0;

    private static final int TAB_COMMENTS = 1;

    private static final int TAB_RELATED = 2;

    // Display Video detail in portrait mode
    TextView descriptionView;

    private TextView videoNameView;

    private TextView channelTitleView;

    private TextView viewCountView;

    // Display Video detail in landscape mode
    TextView descriptionLandView;

    private TextView videoNameLandView;

    private TextView channelTitleLandView;

    private TextView viewCountLandView;

    private TextView likeCountLandView;

    private TextView dislikeCountLandView;

    ImageView channelThumbLandView;

    private TextView subscriptionCountLandView;

    TextView subscribeLandView;

    private TextView addCommentView;

    /* Different view containers in portrait mode */
    private ViewGroup commentLayout;

    private ScrollView introductionView;

    private ScrollView introductionLandView;

    // Display Video detail in portrait mode
    ImageView channelThumbView;

    private TextView subscriptionCountView;

    private TextView likeCountView;

    private TextView dislikeCountView;

    TextView subscribeView;

    private ViewGroup commentListLayout;

    private ViewGroup relatedListLayout;

    private ListView commentListView;

    private ListView relatedListView;

    private View topBarView;

    private View dividerView;

    /**
     * Only its width is changed by the layout methods: full width when stacked, three fifths of
     * the long screen edge when side by side.
     */
    private View playerPlaceholder;

    private LinearLayout likeLayout;

    private LinearLayout dislikeLayout;

    private LinearLayout addLayout;

    private LinearLayout shareLayout;

    private ImageButton fullscreenButton;

    private SeekBar progressSeekBar;

    private TextView durationView;

    private TextView positionView;

    private RelativeLayout videoControlsLayout;

    // Share between portrait and landscape mode
    private ProgressBar loadingProgress;

    private TextView loadFailedView;

    // Video detail
    private String videoTitle;

    private String publishedAt;

    private String channelTitle;

    private String videoDescription;

    private String viewCount;

    private String likeCount;

    private String dislikeCount;

    String channelId;

    private String videoId;

    private String thumbnailUrl;

    /**
     * Static, so the count carries across every instance of this fragment in the process;
     * shouldShowAd advances it once per onCreate.
     */
    public static int adCounter = 1;

    /**
     * Handler callbacks arrive on the thread whose Looper the handler is bound to. The no-argument
     * constructor uses the creating thread's Looper, and onCreateView creates every instance, so
     * results are handled on the thread that ran onCreateView. Every loader gets its own instance,
     * but all of them route by msg.what through the same switch.
     */
    public class MessageHandler extends Handler {

        public MessageHandler() {
        }

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // comments loaded
                case 202:
                    List<TrackInfo> commentsBack = (List<TrackInfo>)msg.obj;
                    // Appends rather than replaces, so successive comment pages build up in the
                    // list that onDataLoaded then tells the adapter about.
                    comments.addAll(commentsBack);
                    onDataLoaded();
                    break;

                case 203:
                // Both codes only end the loading state; no data is added.
                case 211:
                    onDataLoaded();
                    break;

                // commenting is disabled for this video
                case 204:
                    onDataLoaded();
                    // onDataLoaded runs first and may have made commentLayout visible on the
                    // comments tab. Hiding it afterwards is what leaves only the disabled message
                    // showing.
                    loadFailedView.setVisibility(View.VISIBLE);
                    loadFailedView.setText(R.string.commenting_is_disabled);
                    commentLayout.setVisibility(View.GONE);
                    break;

                // related videos loaded
                case 102:
                    List<Video> newList = (List<Video>)msg.obj;
                    relatedVideos.addAll(newList);
                    onDataLoaded();
                    break;

                case 101:
                    onLoadFailed();
                    break;

                // channel loaded
                case 100:
                    // Stored before display; showChannelInfo returns early if the fragment is no
                    // longer added, so the field can be set even when nothing is drawn.
                    channel = (Channel)msg.obj;
                    showChannelInfo(channel);
                    break;

                case 103:
                    onDataLoaded();
                    break;

                // video rated
                case VideoRatingService.MSG_RATED:
                    String rating = (String)msg.obj;
                    Log.e("MyTube", "Singlee handler do rate--->" + rating);
                    // updateRatingState treats any value other than "like" or "dislike", including
                    // null, as no rating.
                    updateRatingState(rating);
                    break;

                // current rating received
                case VideoRatingService.MSG_RATING_LOADED:
                    String currentRating = (String)msg.obj;
                    Log.e("MyTube", "Singlee handler get rating--->" + currentRating);
                    updateRatingState(currentRating);
                    break;

                // rating failed
                case VideoRatingService.MSG_RATE_FAILED:
                    // Only a toast is shown; the like and dislike selected states stay as they
                    // were before the request.
                    showToast(R.string.oper_failed);
                    break;
            }
        }
    }

    private boolean hasPendingLoad;

    /**
     * When true, onResume clears it and refetches channel info once.
     */
    private boolean needsReload;

    YouTubeFetcher videoListLoader;

    private SharedPreferences tokenPrefs;

    private ChannelFetcher channelLoader;

    private VideoRatingService videoRater;

    private ChannelInfoFetcher channelVideosLoader;

    private PreferenceStore preferenceService;

    private ITubeConfigService configService;

    private InterstitialAdService adService;
    /**
     * Registered with the ad service in onCreate and removed in onDestroy, so the service holds no
     * reference after the fragment is destroyed.
     */
    private InterstitialAdService.InterstitialAdListener adListener = new EmptySyncCallback(this);

    private Channel channel;

    /* Data */
    private List<Video> relatedVideos = new ArrayList<Video>();

    List<TrackInfo> comments = new ArrayList<TrackInfo>();

    private VideoListAdapter relatedAdapter;

    private CommentAdapter commentAdapter;

    /* Current tab index */
    int currentTab;

    private int orientationMode;

    /**
     * One past the last visible row, set by onScroll. For example, first visible 15 with 5 visible
     * gives 20, and onScrollStateChanged compares that to the list's count.
     */
    private int scrollEnd;

    /**
     * Replaced by the configured interval in onCreate; an interval of 0 makes shouldShowAd always
     * return false.
     */
    private int adEvery = 3;

    private SelectedBar infoBar;

    /* Loading progress flag */
    private boolean isLoadingMore;

    private View detailRoot;

    private String accessToken;

    private AuthService oauthService;

    protected boolean isLandscape;

    AccountManager signInController;

    private View actionBarView;

    private BroadcastReceiver refreshReceiver = new CommentsRefreshReceiver(this);
 private View addToPlaylistAnchor;
	/**
	 * log4j logger used only for the lifecycle debug lines below.
	 */
	private org.apache.log4j.Logger logger=org.apache.log4j.Logger.getLogger("VideoDetailFragment");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity; the AccountManager it returns gets this
        // fragment as a sync and login listener until onDestroy removes it.
        signInController = ((BaseActivity)getActivity()).removeLayoutListener();
        signInController.addSyncListener(this);
        signInController.addLoginListener(this);
        tokenPrefs = getActivity().getSharedPreferences("token_prefs", Context.MODE_PRIVATE);
        IntentFilter refreshFilter = new IntentFilter(REFRESH_COMMENTS_ACTION);
        getActivity().registerReceiver(refreshReceiver, refreshFilter);
        configService = (ITubeConfigService)WallManager.getInstance().getService("ITUBE_CONFIG_SERVICE");
        // adEvery has to be read before shouldShowAd runs, because shouldShowAd compares the
        // static counter against it.
        adEvery = configService.getConfig().getAdInterval();
        adService = (InterstitialAdService)WallManager.getInstance().getService("ITUBE_INTERSTITIALAD_SERVICE");
        adService.addListener(adListener);
        // With an interval of 3, the ad is requested on every third creation of this fragment.
        if (shouldShowAd()) {
            adService.showWhenReady();

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (relatedVideos == null || relatedVideos.size() == 0)
            return;

        // The row id, not the position, is used as the index into relatedVideos, so the adapter's
        // item ids must equal list indexes.
        Video video = relatedVideos.get((int)id);
        ((BaseActivity)getActivity()).playVideo(video);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation is recomputed from the display rotation rather than read from newConfig.
        // applyLandscapeLayout puts the details full width below the player and is used for the
        // portrait constants. applyPortraitLayout puts the player and details side by side and is
        // used for the landscape constants.
        orientationMode = getOrientation();
        if (orientationMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || orientationMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            applyLandscapeLayout();
        } else if (orientationMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || orientationMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            applyPortraitLayout();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout is inflated; every view is looked up under the activity's detail_root, so that
        // view must already exist when this runs.
        detailRoot = getActivity().findViewById(R.id.detail_root);

        preferenceService = (PreferenceStore)WallManager.getInstance().getService("PREFERENCE_SERVICE");
        videoTitle = getArguments().getString("snippet_title");
        publishedAt = getArguments().getString("snippet_publishAt");
        channelTitle = getArguments().getString("snippet_ChannelTitle");
        videoDescription = getArguments().getString("snippet_Description");
        viewCount = getArguments().getString("statics_viewCounts");
        likeCount = getArguments().getString("statics_likeCounts");
        dislikeCount = getArguments().getString("statics_disLikeCounts");
        channelId = getArguments().getString("channel_id");
        videoId = getArguments().getString("video_id");
        thumbnailUrl = getArguments().getString("thumbnail_url");

        // Arguments must be read before bindViews, because it writes these strings straight into
        // the text views. publishedAt must be non-null, and show stores "n/a" when the date is
        // missing.
        bindViews();

        // Must be looked up before the orientation block below, because both layout methods change
        // its layout params.
        decorationLayout = (LinearLayout)detailRoot.findViewById(R.id.group_video_decoration);

        relatedListView.setOnItemClickListener(this);

        channelVideosLoader = new ChannelInfoFetcher(new MessageHandler());

        // This loader needs the video id at construction and serves both comment pages and
        // related-video pages through loadMore.
        videoListLoader = new YouTubeFetcher(videoId, new MessageHandler());

        videoRater = new VideoRatingService(new MessageHandler());
        channelLoader = new ChannelFetcher(new MessageHandler());
        relatedAdapter = new VideoListAdapter(getActivity(), relatedVideos);
        relatedListView.setAdapter(relatedAdapter);

        commentAdapter = new CommentAdapter(comments, getActivity());
        commentListView.setAdapter(commentAdapter);

        oauthService = (AuthService)WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");

        // The channel is requested whether or not the user is signed in. The current rating and
        // the subscription check need an access token, so they run only when signed in.
        channelLoader.loadChannel(channelId);

        if (oauthService.isLoggedIn()) {
            accessToken = oauthService.getAccessToken();
            videoRater.getVideoRating(videoId, accessToken);
            signInController.checkSubscription(channelId);
        }


        // Sets the initial placement the same way onConfigurationChanged does. The selected bar
        // item starts at 0 for the portrait constants and at 1 for the landscape ones.
        orientationMode = getOrientation();
        if (orientationMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || orientationMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            applyLandscapeLayout();
            infoBar.setSelectedState(0);
        } else if (orientationMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || orientationMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            applyPortraitLayout();
            infoBar.setSelectedState(1);
        }

        // A 1x1 transparent view is returned; all visible content is the activity's detail_root
        // views bound above.
        View view = new View(getActivity());
        view.setBackgroundResource(android.R.color.transparent);
        view.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
    	logger.debug("onResume");
        super.onResume();
        // One-shot: the flag is cleared before the fetch, so a second resume does not fetch again
        // unless something sets it again.
        if (needsReload) {
            needsReload = false;
            channelVideosLoader.fetchChannelInfo(accessToken);
        }
    }

    @Override
    public void onPause() {
    	logger.debug("onPause");
        super.onPause();
    }

    @Override
    public void onDestroyView() {
    	logger.debug("onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
    	logger.debug("onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
    	logger.debug("onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
    	logger.debug("onDestroy");
        super.onDestroy();
        // Undoes the registrations from onCreate, so the receiver and the listeners stop referring
        // to this fragment.
        getActivity().unregisterReceiver(refreshReceiver);
        signInController.removeSyncListener(this);
        signInController.removeLoginListener(this);
        adService.removeListener(adListener);

    }

    private void bindViews() {
        playerPlaceholder = detailRoot.findViewById(R.id.place_holder_player);

        videoNameView = (TextView)detailRoot.findViewById(R.id.video_name);

        ViewGroup channelLayout = (ViewGroup)detailRoot.findViewById(R.id.channel_layout);
        ViewGroup channelLayoutLand = (ViewGroup)detailRoot.findViewById(R.id.channel_layout_land);
        channelLayout.setOnClickListener(this);
        channelLayoutLand.setOnClickListener(this);

        viewCountView = (TextView)detailRoot.findViewById(R.id.view_count);
        channelThumbView = (ImageView)detailRoot.findViewById(R.id.channel_thumb);

        subscriptionCountView = (TextView)detailRoot.findViewById(R.id.subscription_count);
        // Starts at a formatted zero until showChannelInfo replaces it with the channel's real
        // subscriber count.
        subscriptionCountView.setText(getString(R.string.sub_count, "0"));

        channelTitleView = (TextView)detailRoot.findViewById(R.id.channel_title);

        descriptionView = (TextView)detailRoot.findViewById(R.id.video_description);

        introductionView = (ScrollView)detailRoot.findViewById(R.id.introduction);

        likeCountView = (TextView)detailRoot.findViewById(R.id.like_count);

        dislikeCountView = (TextView)detailRoot.findViewById(R.id.dislike_count);

        subscribeView = (TextView)detailRoot.findViewById(R.id.subscribe_channel);

        videoNameView.setText(videoTitle);
        // Only the first 10 characters of publishedAt are kept after the view count. A longer
        // date-time string is cut to its date part, while a short value such as "n/a" is shown
        // whole.
        viewCountView.setText(getResources().getString(R.string.countview, viewCount) + "    "
                + (publishedAt.length() > 10 ? publishedAt.substring(0, 10) : publishedAt));
        channelTitleView.setText(channelTitle);
        descriptionView.setText(videoDescription);
        likeCountView.setText(likeCount);
        dislikeCountView.setText(dislikeCount);

        videoNameView.setOnClickListener(new PanelVisibilityToggleListener(this));

        likeCountView.setOnClickListener(new FirstActionClickListener(this));

        dislikeCountView.setOnClickListener(new SecondActionClickListener(this));

        subscribeView.setOnClickListener(new SecondSelectionToggleClickListener(this));

        introductionLandView = (ScrollView)detailRoot.findViewById(R.id.introduction_land);

        videoNameLandView = (TextView)detailRoot.findViewById(R.id.video_name_land);

        viewCountLandView = (TextView)detailRoot.findViewById(R.id.view_count_land);

        likeCountLandView = (TextView)detailRoot.findViewById(R.id.like_count_land);

        dislikeCountLandView = (TextView)detailRoot.findViewById(R.id.dislike_count_land);

        channelTitleLandView = (TextView)detailRoot.findViewById(R.id.channel_title_land);

        descriptionLandView = (TextView)detailRoot.findViewById(R.id.video_description_land);

        channelThumbLandView = (ImageView)detailRoot.findViewById(R.id.channel_thumb_land);

        subscriptionCountLandView = (TextView)detailRoot.findViewById(R.id.subscription_count_land);

        subscribeLandView = (TextView)detailRoot.findViewById(R.id.subscribe_channel_land);

        // The landscape views get the same text as the portrait ones, so switching orientation
        // only changes which set is visible.
        viewCountLandView.setText(getResources().getString(R.string.countview, viewCount) + "    "
                + (publishedAt.length() > 10 ? publishedAt.substring(0, 10) : publishedAt));
        videoNameLandView.setText(videoTitle);
        channelTitleLandView.setText(channelTitle);
        descriptionLandView.setText(videoDescription);
        likeCountLandView.setText(likeCount);
        dislikeCountLandView.setText(dislikeCount);

        videoNameLandView.setOnClickListener(new SecondPanelVisibilityToggleListener(this));

        likeCountLandView.setOnClickListener(new ThirdActionClickListener(this));
        dislikeCountLandView.setOnClickListener(new FourthActionClickListener(this));
        subscribeLandView.setOnClickListener(new SelectionToggleClickListener(this));

        infoBar = (SelectedBar)detailRoot.findViewById(R.id.relative_info);

        // The order of these texts defines the tab indexes TAB_SYNOPSIS, TAB_COMMENTS and
        // TAB_RELATED.
        infoBar.setItemTexts(getResources().getString(R.string.synopsis),
                getResources().getString(R.string.vcomment), getResources()
                        .getString(R.string.relativevideo));

        addCommentView = (TextView)detailRoot.findViewById(R.id.add_comment);
        commentLayout = (ViewGroup)detailRoot.findViewById(R.id.comment_layout);

        commentListLayout = (ViewGroup)detailRoot.findViewById(R.id.comment_list);
        relatedListLayout = (ViewGroup)detailRoot.findViewById(R.id.relative_video_list);

        // Both list containers hold a child with the same id list_view, so each lookup is scoped
        // to its own container.
        commentListView = (ListView)commentListLayout.findViewById(R.id.list_view);
        // Eliminate divider
        commentListView.setDividerHeight(0);
        relatedListView = (ListView)relatedListLayout.findViewById(R.id.list_view);

        loadingProgress = (ProgressBar)detailRoot.findViewById(R.id.loading_progress);
        loadingProgress.setVisibility(View.VISIBLE);

        loadFailedView = (TextView)detailRoot.findViewById(R.id.load_failed);
        loadFailedView.setOnClickListener(new ReloadClickListener2(this));

        infoBar.setOnItemChangedListener(new SelectedBarListener2(this));

        addCommentView.setOnClickListener(this);

        // One listener serves both lists and shares scrollEnd, so the list scrolled most recently
        // decides whether paging fires.
        commentListView.setOnScrollListener(this);
        relatedListView.setOnScrollListener(this);
    }

    public void openChannel(String channelId, String channelTitle) {
        // Go to widget platform intension
        Intent intent = new Intent(getActivity(),
                WidgetActivity.class);
        // WidgetActivity receives the channel through the "channel_id" and "channel_title" extras.
        intent.putExtra("channel_id", channelId);

        intent.putExtra("channel_title", channelTitle);
        startActivity(intent);
    }

    /**
     * Acts as a toggle. If the like view is already selected, "none" is sent to clear the rating;
     * otherwise "like" is sent. The result comes back as MSG_RATED and is applied by
     * updateRatingState, so selection only changes once the rating call reports back.
     */
    final void onLikeClicked() {
        if (!oauthService.isLoggedIn()) {
            signInController.showAccountDialog();
        } else {
            if (likeCountView.isSelected()) {
                // remove the like rating
                videoRater.rateVideo(videoId, "none", accessToken);
            } else {
                videoRater.rateVideo(videoId, "like", accessToken);
            }
        }
    }

    /**
     * Same toggle for dislike. Pressing it while like is selected sends "dislike" directly, and
     * the returned rating deselects like.
     */
    final void onDislikeClicked() {
        if (!oauthService.isLoggedIn()) {
            signInController.showAccountDialog();
        } else {
            if (dislikeCountView.isSelected()) {
                // remove the dlike rating
                videoRater.rateVideo(videoId, "none", accessToken);
            } else {
                videoRater.rateVideo(videoId, "dislike", accessToken);
            }
        }
    }

    private void showChannelInfo(Channel channel) {
        if (channel == null || !isAdded()) {
            return;
        }

        // Uses the default-size channel thumbnail; the fade-in listener is attached to the
        // portrait thumbnail view.
        ImageLoader.getInstance().displayImage(channel.getSnippet().getThumbnails().getDefault().getUrl(),
                channelThumbView, new FadeInImageLoadingListener(this));

        // The subscriber count goes from BigInteger to long to a decimal string before FormatUtils
        // formats it, and the same text is written to both orientations.
        String displayedSubCount = FormatUtils.formatNumber(String.valueOf(channel.getStatistics()
                .getSubscriberCount().longValue()));
        subscriptionCountView.setText(getString(R.string.sub_count, displayedSubCount));
        subscriptionCountLandView.setText(getString(R.string.sub_count, displayedSubCount));
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. The good and bad branches repeat the toggle logic of
        // onLikeClicked and onDislikeClicked, using the portrait views' selected state.
        if (view.getId() == R.id.left_btn) {
            getFragmentManager().popBackStack();
        } else if (view.getId() == R.id.ll_add) {
            // Builds a minimal Video carrying only the id, title and channel id, which is all this
            // fragment knows without refetching.
            Video video = new Video();
            VideoSnippet snippet = new VideoSnippet();
            snippet.setTitle(videoTitle);
            snippet.setChannelId(channelId);
            video.setId(videoId);
            video.setSnippet(snippet);
            PopupHelper.showVideoPopup(getActivity(), addToPlaylistAnchor, video);
        } else if (view.getId() == R.id.ll_share) {
        } else if (view.getId() == R.id.ll_good) {
            if (!oauthService.isLoggedIn()) {
                signInController.showAccountDialog();
            } else {
                if (likeCountView.isSelected()) {
                    // remove the like rating
                    videoRater.rateVideo(videoId, "none", accessToken);
                } else {
                    videoRater.rateVideo(videoId, "like", accessToken);
                }
            }
        } else if (view.getId() == R.id.ll_bad) {
            if (!oauthService.isLoggedIn()) {
                signInController.showAccountDialog();
            } else {
                if (dislikeCountView.isSelected()) {
                    // remove the dlike rating
                    videoRater.rateVideo(videoId, "none", accessToken);
                } else {
                    videoRater.rateVideo(videoId, "dislike", accessToken);
                }
            }
        } else if (view.getId() == R.id.add_comment) {
            // Adding a comment requires sign-in; otherwise the account dialog is shown instead.
            if (!oauthService.isLoggedIn()) {
                signInController.showAccountDialog();
            } else {
                openAddComment();
            }
        } else if (view.getId() == R.id.channel_layout || view.getId() == R.id.channel_layout_land) {
            openChannel(channelId, channelTitle);
        }
    }

    private void openAddComment() {
        Intent i = new Intent(getActivity(), AddCommentActivity.class);
        i.putExtra("video_id", videoId);
        i.putExtra("channel_id", channelId);
        // Started through the activity with request code 1000, so the result is delivered to the
        // activity's onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(i, 1000);
    }

    /**
     * Only changes visibility; currentTab must already hold the new tab, because showLoading calls
     * loadMore, which switches on currentTab.
     */
    void showTab(int tab) {
        switch (tab) {
            case TAB_SYNOPSIS:
                loadingProgress.setVisibility(View.GONE);
                commentLayout.setVisibility(View.GONE);
                introductionView.setVisibility(View.VISIBLE);
                relatedListLayout.setVisibility(View.GONE);
                break;

            case TAB_COMMENTS:
                introductionView.setVisibility(View.GONE);
                // An empty tab shows the progress bar and fetches its first page; a tab that
                // already has data is shown without reloading.
                if (commentAdapter.getCount() == 0) {
                    showLoading();
                } else {
                    loadFailedView.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.GONE);
                    commentLayout.setVisibility(View.VISIBLE);
                    relatedListLayout.setVisibility(View.GONE);
                }
                break;

            case TAB_RELATED:
                introductionView.setVisibility(View.GONE);
                if (relatedVideos.size() == 0) {
                    showLoading();
                } else {
                    loadFailedView.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.GONE);
                    commentLayout.setVisibility(View.GONE);
                    relatedListLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when the last row is visible, scrolling has stopped and no request is
        // pending. With 20 rows and scrollEnd 20, stopping the scroll loads the next page.
        if (scrollEnd == view.getCount() && scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && !isLoadingMore) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        scrollEnd = firstVisibleItem + visibleItemCount;
    }

    /**
     * Keeps the portrait and landscape rating views in step, with at most one of like and dislike
     * selected.
     */
    private void updateRatingState(String rating) {
        if ("like".equals(rating)) {
            likeCountView.setSelected(true);
            dislikeCountView.setSelected(false);
            likeCountLandView.setSelected(true);
            dislikeCountLandView.setSelected(false);
        } else if ("dislike".equals(rating)) {
            likeCountView.setSelected(false);
            dislikeCountView.setSelected(true);
            likeCountLandView.setSelected(false);
            dislikeCountLandView.setSelected(true);
        } else {
            likeCountView.setSelected(false);
            dislikeCountView.setSelected(false);
            likeCountLandView.setSelected(false);
            dislikeCountLandView.setSelected(false);
        }
    }

    private void loadMore() {
        isLoadingMore = true;
        switch (currentTab) {
            case TAB_COMMENTS:
                // Comments are requested with the current access token, which is null when the
                // user was not signed in during onCreateView or onChannelLoaded.
                videoListLoader.loadComments(accessToken);
                break;
            case TAB_RELATED:
                // A null page token means no further related page. isLoadingMore stays true, so
                // later idle scrolls at the end do not call loadMore.
                if(videoListLoader.getRelatedPageToken() != null)
                {
                	videoListLoader.searchRelatedVideos(videoId);
                }
                else
                {
                	isLoadingMore = true;
                }
                break;
        }
    }

    final void showLoading() {
        commentLayout.setVisibility(View.GONE);
        relatedListLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
        loadFailedView.setVisibility(View.GONE);

        // Requesting data here is what makes switching to an empty tab start its first load.
        loadMore();
    }

    private void onDataLoaded() {
        // Clearing the flag here re-enables scroll paging. Data arriving for a tab that is not
        // current is still in its list, but the list only appears once showTab switches to it.
        isLoadingMore = false;
        loadingProgress.setVisibility(View.GONE);
        switch (currentTab) {
            case TAB_COMMENTS:
                commentLayout.setVisibility(View.VISIBLE);
                commentAdapter.notifyDataSetChanged();
                break;

            case TAB_RELATED:
                relatedListLayout.setVisibility(View.VISIBLE);
                relatedAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void onLoadFailed() {
        loadingProgress.setVisibility(View.GONE);
        switch (currentTab) {
            case TAB_COMMENTS:
                // A failure with nothing loaded shows loadFailedView in place of the list. With
                // earlier pages present, only a toast appears and the loaded items stay visible.
                if (comments.size() == 0) {
                    commentLayout.setVisibility(View.GONE);
                    loadFailedView.setVisibility(View.VISIBLE);
                } else {
                    showToast(R.string.loadfailed);
                }
                break;

            case TAB_RELATED:
                if (relatedVideos.size() == 0) {
                    loadFailedView.setVisibility(View.VISIBLE);
                } else {
                    showToast(R.string.loadfailed);
                }
                break;
        }
    }

    /**
     * Static entry point that builds the argument bundle read back in onCreateView. The keys here
     * and there must match exactly.
     */
    public static void show(BaseActivity act, Video video, int containerId) {
        FragmentTransaction transaction = act.getSupportFragmentManager().beginTransaction();
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle args = new Bundle();
        args.putString("snippet_title", video.getSnippet().getTitle());
        args.putString("channel_id", video.getSnippet()
                .getChannelId());
        DateTime dt = video.getSnippet().getPublishedAt();
        if (dt == null) {
            args.putString("snippet_publishAt", "n/a");
        } else {
            args.putString("snippet_publishAt", dt.toString());
        }

        // A missing view, like or dislike count becomes BigInteger.ZERO before formatting, so
        // these arguments are never null.
        BigInteger count = video.getStatistics().getViewCount();
        args.putString("statics_viewCounts",
                com.cyledex.itube.util.FormatUtils.formatNumber((count == null ? BigInteger.ZERO : count)
                        .toString()));
        args.putString("snippet_ChannelTitle",
                video.getSnippet().getChannelTitle());
        args.putString("snippet_Description", video.getSnippet()
                .getDescription());
        count = video.getStatistics().getLikeCount();
        args.putString("statics_likeCounts",
                FormatUtils.formatNumber((count == null ? BigInteger.ZERO : count).toString()));

        count = video.getStatistics().getDislikeCount();
        args.putString("statics_disLikeCounts",
                FormatUtils.formatNumber((count == null ? BigInteger.ZERO : count).toString()));

        args.putString("video_id", video.getId());
        // The medium thumbnail URL is stored; getMedium must be present on the video's thumbnails.
        args.putString("thumbnail_url", video.getSnippet()
                .getThumbnails().getMedium().getUrl());
        fragment.setArguments(args);

        transaction.replace(containerId, fragment, "FragTag_VideoDetail");

        // commitAllowingStateLoss does not throw when the activity's state has already been saved,
        // but the replacement can then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Container holding the detail views; the layout methods place it either below the player or
     * to its right.
     */
    private LinearLayout decorationLayout;

    protected void applyLandscapeLayout() {
        // Only non-phone devices hide the landscape introduction and bring back the synopsis item
        // in the bar; on phones this step is skipped.
        if (!"phone".equals(DeviceUtils.getDeviceType(getActivity()))) {
            introductionLandView.setVisibility(View.GONE);
            infoBar.showFirstItem(currentTab, preferenceService.getValueType("theme"));
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)playerPlaceholder.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        playerPlaceholder.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams)decorationLayout.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.place_holder_player);
        // An anchor of 0 clears the RIGHT_OF rule, so the side-by-side placement set by
        // applyPortraitLayout is undone.
        params.addRule(RelativeLayout.RIGHT_OF, 0);
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.topMargin = 0;
        decorationLayout.setLayoutParams(params);
    }

    protected void applyPortraitLayout() {
        DisplayMetrics m = getActivity().getResources().getDisplayMetrics();
        // The longer screen edge is used whatever the current rotation. For 1920 by 1080 pixels,
        // the player gets 1152 and the details below get 768.
        int screenWidth = Math.max(m.widthPixels, m.heightPixels);
        int playerWidth = screenWidth * 3 / 5;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)playerPlaceholder.getLayoutParams();
        params.width = playerWidth;
        playerPlaceholder.setLayoutParams(params);

        if (!"phone".equals(DeviceUtils.getDeviceType(getActivity()))) {

            introductionLandView.setVisibility(View.VISIBLE);

            // On non-phone devices the synopsis already shows in introductionLandView, so a
            // current synopsis tab moves to comments before the bar hides its first item.
            if (currentTab == TAB_RELATED) {
                relatedListLayout.setVisibility(View.VISIBLE);
            } else if (currentTab == 0) {
                currentTab = TAB_COMMENTS;
            }
            infoBar.hideFirstItem(currentTab, preferenceService.getValueType("theme"));

            int detailLayoutWidth = screenWidth * 2 / 5;
            params = (RelativeLayout.LayoutParams)decorationLayout.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, R.id.devider);
            params.addRule(RelativeLayout.BELOW, R.id.top_bar);
            params.width = detailLayoutWidth;
            // The details are pushed down by the action bar's height so they start below it.
            params.topMargin = getActivity().getActionBar().getHeight();
            decorationLayout.setLayoutParams(params);
        }
    }

    @SuppressWarnings("deprecation")
    private int getOrientation() {
        // Stays portrait when the first branch meets a rotation that none of its cases match.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // 获取当前屏幕的方向
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // 根据rotation及屏幕的宽高判断设备的自然方向是否为竖屏
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width)
                || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)) {
            // Reached when the natural orientation is portrait. A phone turned to rotation 90 has
            // width greater than height, so it maps to LANDSCAPE.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
            }
        } else {
            // Reached when the natural orientation is landscape. A tablet at rotation 0 with width
            // greater than height maps to LANDSCAPE, and at rotation 90 with height greater than
            // width it maps to PORTRAIT.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }

        }

        return orientation;
    }

    /**
     * @return true if should show ad
     */
    private boolean shouldShowAd() {
        boolean flag = false;
        if (adEvery == 0) {
            return flag;
        }

        // With adEvery 3 and adCounter starting at 1: the first call moves it to 2, the second to
        // 3, and the third matches, resets it to 1 and returns true.
        if (adCounter == adEvery) {
            adCounter = 1;
            flag = true;
        } else {
            adCounter++;
        }

        return flag;
    }

    @Override
    public void onLoginResult(boolean succ) {
        // The boolean drives the subscribe buttons: true selects both views and shows the
        // unsubscribe text, false clears them and shows the subscribe text.
        subscribeView.setSelected(succ);
        subscribeLandView.setSelected(succ);
        if (succ) {
            subscribeView.setText(R.string.unsubscription);
            subscribeLandView.setText(R.string.unsubscription);
        } else {
            subscribeView.setText(R.string.subscrip);
            subscribeLandView.setText(R.string.subscrip);
        }
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onSyncStarted() {
    }

    @Override
    public void onSyncComplete() {
        // Marks both orientations as subscribed.
        subscribeView.setSelected(true);
        subscribeView.setText(R.string.unsubscription);
        subscribeLandView.setSelected(true);
        subscribeLandView.setText(R.string.unsubscription);
    }

    @Override
    public void onSyncFailed() {
        // Marks both orientations as not subscribed.
        subscribeView.setSelected(false);
        subscribeView.setText(R.string.subscrip);
        subscribeLandView.setSelected(false);
        subscribeLandView.setText(R.string.subscrip);
    }

    @Override
    public void onChannelLoaded(Channel channel) {
        // Repeats the signed-in step of onCreateView with a freshly read token, so the rating and
        // subscription state are fetched again once the channel has loaded.
        if (oauthService.isLoggedIn()) {
            accessToken = oauthService.getAccessToken();
            videoRater.getVideoRating(videoId, accessToken);
            signInController.checkSubscription(channelId);
        }
    }

}
