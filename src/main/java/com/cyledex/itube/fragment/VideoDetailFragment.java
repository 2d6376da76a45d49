/*
 * Shows one video's details: title, counts, channel info, rating buttons, a synopsis, a comments
 * tab and a related-videos tab. showDetail packs the video's fields into the fragment's arguments,
 * and onCreateView reads them back, builds the views and starts the channel fetch. Loaders post
 * their results as messages to DetailHandler on the main thread, which appends pages to comments
 * or relatedVideos and calls onLoadSuccess or onLoadFailed. The loading flag, currentTab and the
 * scroll fields tie tab switching and scroll-to-end paging together. The receiver and ad listener
 * live from onCreate to onDestroy; the account listeners live from onCreateView to onDestroyView.
 */
package com.cyledex.itube.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvatix.component.AddCommentActivity;
import com.zenvatix.component.BaseActivity;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.LiveBlurListView;
import com.zenvatix.widget.SelectedBar;
import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoSnippet;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.AccountManager;
import com.cyledex.itube.adapter.CommentAdapter;
import com.cyledex.itube.adapter.VideoListAdapter;
import com.cyledex.itube.fragment.BaseFragment;
import com.cyledex.itube.model.TrackInfo;
import com.cyledex.itube.provider.WidgetActivity;
import com.cyledex.itube.service.AnalyticsService;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.service.InterstitialAdService;
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.state.AppState;
import com.cyledex.itube.util.FormatUtils;
import com.cyledex.itube.util.PopupHelper;
import com.cyledex.itube.youtube.ChannelFetcher;
import com.cyledex.itube.youtube.ChannelInfoFetcher;
import com.cyledex.itube.youtube.VideoRatingService;
import com.cyledex.itube.youtube.YouTubeFetcher;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.apache.log4j.Logger;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class VideoDetailFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, AccountManager.AccountListener, AccountManager.SyncListener {
   private static final int TAB_COMMENTS = 1;
   public static final String FRAG_TAG = "FragTag_VideoDetail";
   private static final int TAB_NONE = 0;
   private static final int TAB_RELATED = 2;
   public static final String REFRESH_COMMENTS_ACTION = "com.netpower.refreshcomments";
   /**
    * Static, so the count is shared by every instance and carries over between detail pages opened
    * in the same process; shouldShowInterstitial advances it.
    */
   public static int interstitialCounter = 1;
   ImageView thumbnailView;
   private TextView channelTitleView;
   private TextView viewCountView;
   private TextView likeView;
   private TextView dislikeView;
   TextView subscribeView;
   LiveBlurListView commentList;
   private RelativeLayout commentContainer;
   private TextView addCommentView;
   private ViewGroup commentLayout;
   LiveBlurListView relatedList;
   private RelativeLayout relatedLayout;
   private ScrollView introductionView;
   private String videoTitle;
   private String publishedAt;
   private String channelName;
   private String videoDescription;
   private String viewCountText;
   private String likeCountText;
   private String dislikeCountText;
   String channelId;
   private String videoId;
   private String thumbnailUrl;
   private Channel channel;
   private ChannelInfoFetcher profileLoader;
   YouTubeFetcher commentsLoader;
   private VideoRatingService ratingLoader;
   private ChannelFetcher channelLoader;
   private VideoListAdapter relatedAdapter;
   private PreferenceStore preferenceService;
   /**
    * Index of the selected tab (0 synopsis, 1 comments, 2 related), set by SelectedItemListener;
    * loadMoreItems, onLoadSuccess, onLoadFailed and onScroll all branch on it.
    */
   int currentTab;
   CommentAdapter commentAdapter;
   private boolean resumed;
   /**
    * Set by loadMoreItems and cleared by onLoadSuccess or onLoadFailed; onScrollStateChanged
    * starts no new page while it is true.
    */
   private boolean loading;
   private RelativeLayout relatedContainer;
   private LinearLayout decorationLayout;
   private ProgressBar loadingProgress;
   private TextView loadFailedView;
   private boolean pendingFlag;
   /**
    * Replaced in onCreate by the configured interstitial interval; 0 turns the interstitial off.
    */
   private int interstitialLimit = 3;
   private AuthService oauthService;
   private AnalyticsService analyticsService;
   private InterstitialAdService adService;
   private InterstitialAdService.InterstitialAdListener adListener = new VideoDetailAdListener(this);
   private ITubeConfigService configService;
   private SharedPreferences tokenPrefs;
   /**
    * One-shot flag: when set, the next onResume clears it and refetches channel info with the
    * access token.
    */
   private boolean pendingProfileRefresh;
   AccountManager host;
   private Button backToTopComments;
   private Button backToTopRelated;
   private View rootView;
   private SelectedBar tabBar;
   TextView descriptionView;
   private TextView titleView;
   private TextView subscriptionCountView;
   private Logger log = Logger.getLogger("VideoDetailFragment");
   /**
    * Related videos appended page by page by DetailHandler; handed to the related adapter in
    * onCreateView, which is notified after each append.
    */
   List<Video> relatedVideos = new ArrayList();
   /**
    * Comments appended by DetailHandler and cleared by CommentRefreshReceiver; onLoadFailed checks
    * its size to choose between the failure view and a toast.
    */
   List<TrackInfo> comments = new ArrayList();
   /**
    * True only while the user is touch-scrolling; onScroll compares scroll positions only then.
    */
   private boolean scrolling = false;
   /**
    * First visible index saved at the last touch-scroll change, shared by the comment and related
    * lists.
    */
   private int previousScrollIndex;
   private BroadcastReceiver refreshReceiver = new CommentRefreshReceiver(this);
   /**
    * First visible index plus visible count from the latest onScroll, that is, one past the last
    * visible row.
    */
   private int lastVisibleIndex;

   /**
    * Registers the refresh receiver and the ad listener, which onDestroy removes, and decides
    * whether this opening shows an interstitial.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.tokenPrefs = this.getActivity().getSharedPreferences("token_prefs", 0);
      IntentFilter filter = new IntentFilter("com.netpower.refreshcomments");
      this.getActivity().registerReceiver(this.refreshReceiver, filter);
      this.analyticsService = (AnalyticsService)WallManager.getInstance().getService("DATA_ANALYTICS_SERVICE");
      this.configService = (ITubeConfigService)WallManager.getInstance().getService("ITUBE_CONFIG_SERVICE");
      // Must be read before shouldShowInterstitial, which compares the shared counter against this
      // limit.
      this.interstitialLimit = this.configService.getConfig().getInterstitialInterval();
      this.adService = (InterstitialAdService)WallManager.getInstance().getService("ITUBE_INTERSTITIALAD_SERVICE");
      this.adService.addListener(this.adListener);
      if(this.shouldShowInterstitial()) {
         adService.showWhenReady();
      }

   }

   /**
    * Returns null when there is no container to attach to. Otherwise it reads the arguments
    * written by showDetail, builds the views and starts the channel fetch, whose result reaches
    * DetailHandler.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view;
      if(container == null) {
         view = null;
      } else {
         // The AccountManager comes from the hosting BaseActivity; the sync and login listeners
         // added to it below are removed in onDestroyView.
         this.host = ((BaseActivity)this.getActivity()).removeLayoutListener();
         this.rootView = inflater.inflate(R.layout.video_detail, container, false);
         this.preferenceService = (PreferenceStore)WallManager.getInstance().getService("PREFERENCE_SERVICE");
         this.videoTitle = this.getArguments().getString("snippet_title");
         this.publishedAt = this.getArguments().getString("snippet_publishAt");
         this.channelName = this.getArguments().getString("snippet_ChannelTitle");
         this.videoDescription = this.getArguments().getString("snippet_Description");
         this.viewCountText = this.getArguments().getString("statics_viewCounts");
         this.likeCountText = this.getArguments().getString("statics_likeCounts");
         this.dislikeCountText = this.getArguments().getString("statics_disLikeCounts");
         this.channelId = this.getArguments().getString("channel_id");
         this.videoId = this.getArguments().getString("video_id");
         this.thumbnailUrl = this.getArguments().getString("thumbnail_url");
         this.loadingProgress = (ProgressBar)this.rootView.findViewById(R.id.loading_progress);
         this.loadFailedView = (TextView)this.rootView.findViewById(R.id.load_failed);
         this.loadFailedView.setOnClickListener(new LoadFailedClickListener(this));
         // initViews assigns commentList, relatedList and the text views, so it must run before
         // they are configured below.
         this.initViews();
         this.decorationLayout = (LinearLayout)this.rootView.findViewById(R.id.group_video_decoration);
         this.relatedAdapter = new VideoListAdapter(this.getActivity(), this.relatedVideos);
         this.commentList.setDividerHeight(0);
         this.commentAdapter = new CommentAdapter(this.comments, this.getActivity());
         this.commentList.setAdapter(this.commentAdapter);
         this.relatedList.setOnItemClickListener(new VideoItemClickListener5(this));
         // Each loader gets its own DetailHandler, built here on the main thread, so its results
         // are handled on that thread's Looper.
         this.profileLoader = new ChannelInfoFetcher(new DetailHandler());
         this.commentsLoader = new YouTubeFetcher(this.videoId, new DetailHandler());
         this.ratingLoader = new VideoRatingService(new DetailHandler());
         this.channelLoader = new ChannelFetcher(new DetailHandler());
         this.relatedList.setAdapter(this.relatedAdapter);
         // Starts the first network load; DetailHandler passes the Channel from message 100 to
         // showChannelInfo.
         this.channelLoader.loadChannel(this.channelId);
         this.oauthService = (AuthService)WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
         this.host.addSyncListener(this);
         this.host.addLoginListener(this);
         view = this.rootView;
      }

      return view;
   }

   /**
    * On every resume of a logged-in user, refreshes the rating and subscription state so changes
    * made elsewhere show, then runs a pending profile refresh once.
    */
   @Override
   public void onResume() {
      this.log.debug("onResume");
      super.onResume();
      if(this.oauthService.isLoggedIn()) {
         this.ratingLoader.getVideoRating(this.videoId, this.oauthService.getAccessToken());
         this.host.checkSubscription(this.channelId);
      }

      if(this.pendingProfileRefresh) {
         // Cleared before fetching so the refresh is not repeated on the next resume.
         this.pendingProfileRefresh = false;
         this.profileLoader.fetchChannelInfo(this.oauthService.getAccessToken());
      }

      this.resumed = true;
   }

   @Override
   public void onStart() {
      this.log.debug("onStart");
      super.onStart();
   }

   @Override
   public void onStop() {
      this.log.debug("onStop");
      super.onStop();
   }

   /**
    * Detaches from the host AccountManager so its callbacks stop touching this fragment's views
    * once they are gone.
    */
   @Override
   public void onDestroyView() {
      this.host.removeSyncListener(this);
      this.host.removeLoginListener(this);
      super.onDestroyView();
   }

   /**
    * onDestroy comes before onDetach, so getActivity() still returns the activity needed for
    * unregistering the receiver.
    */
   @Override
   public void onDestroy() {
      this.log.debug("onDestroy");
      AppState.SearchFilters.videoSyndicated = "";
      super.onDestroy();
      // This pairs with the registrations made in onCreate.
      this.getActivity().unregisterReceiver(this.refreshReceiver);
      this.adService.removeListener(this.adListener);
   }

   /**
    * Finds every view in rootView, wires click, scroll and tab listeners, then fills the texts
    * from the argument fields, so onCreateView must read the arguments first.
    */
   private void initViews() {
      this.titleView = (TextView)this.rootView.findViewById(R.id.video_name);
      this.viewCountView = (TextView)this.rootView.findViewById(R.id.view_count);
      ViewGroup channelLayout = (ViewGroup)this.rootView.findViewById(R.id.channel_layout);
      channelLayout.setOnClickListener(this);
      this.likeView = (TextView)this.rootView.findViewById(R.id.like_count);
      this.likeView.setOnClickListener(new LikeClickListener(this));
      this.dislikeView = (TextView)this.rootView.findViewById(R.id.dislike_count);
      this.dislikeView.setOnClickListener(new DislikeClickListener(this));
      this.thumbnailView = (ImageView)this.rootView.findViewById(R.id.channel_thumb);
      this.subscriptionCountView = (TextView)this.rootView.findViewById(R.id.subscription_count);
      // Shows a zero subscriber count until showChannelInfo fills in the real one.
      this.subscriptionCountView.setText(this.getString(R.string.sub_count, new Object[]{"0"}));
      this.channelTitleView = (TextView)this.rootView.findViewById(R.id.channel_title);
      this.descriptionView = (TextView)this.rootView.findViewById(R.id.video_description);
      this.titleView.setOnClickListener(new ToggleOptionsClickListener(this));
      this.tabBar = (SelectedBar)this.rootView.findViewById(R.id.relative_info);
      this.tabBar.setItemTexts(this.getResources().getString(R.string.synopsis), this.getResources().getString(R.string.vcomment), this.getResources().getString(R.string.relativevideo));
      this.addCommentView = (TextView)this.rootView.findViewById(R.id.add_comment);
      this.commentLayout = (ViewGroup)this.rootView.findViewById(R.id.comment_layout);
      this.commentContainer = (RelativeLayout)this.rootView.findViewById(R.id.comment_list);
      this.relatedLayout = (RelativeLayout)this.rootView.findViewById(R.id.relative_video_list);
      // Both tab lists share the id list_view, so each is looked up inside its own container
      // rather than in rootView; the same holds for the two backtotop buttons.
      this.commentList = (LiveBlurListView)this.commentContainer.findViewById(R.id.list_view);
      this.commentList.setBlurEnable(false);
      this.subscribeView = (TextView)this.rootView.findViewById(R.id.subscribe_channel);
      this.subscribeView.setOnClickListener(new FavoriteClickListener(this));
      this.relatedList = (LiveBlurListView)this.relatedLayout.findViewById(R.id.list_view);
      this.relatedList.setBlurEnable(false);
      this.backToTopComments = (Button)this.commentContainer.findViewById(R.id.backtotop);
      this.backToTopRelated = (Button)this.relatedLayout.findViewById(R.id.backtotop);
      this.backToTopComments.setOnClickListener(new StackFromBottomClickListener(this));
      this.backToTopRelated.setOnClickListener(new RelatedBackToTopClickListener(this));
      this.introductionView = (ScrollView)this.rootView.findViewById(R.id.introduction);
      this.titleView.setText(this.videoTitle);
      String countText = this.getResources().getString(R.string.countview, new Object[]{this.viewCountText});
      // show only the date part of the publish time ("n/a" is shown as is)
      this.viewCountView.setText(new StringBuilder(String.valueOf(countText)).append("    ").append(this.publishedAt.substring(0, Math.min(10, this.publishedAt.length()))).toString());
      this.channelTitleView.setText(this.channelName);
      this.descriptionView.setText(this.videoDescription);
      this.likeView.setText(this.likeCountText);
      this.dislikeView.setText(this.dislikeCountText);
      this.tabBar.setOnItemChangedListener(new SelectedItemListener(this));
      this.addCommentView.setOnClickListener(this);
      this.relatedList.setOnScrollListener(this);
      this.commentList.setOnScrollListener(this);
      // Selects the first label only after the item-changed listener is attached.
      this.tabBar.setSelectedState(0);
   }

   /**
    * Opens WidgetActivity for the given channel; the two extras are the only data passed.
    */
   public void openChannel(String channelId, String channelTitle) {
      Intent intent = new Intent(this.getActivity(), WidgetActivity.class);
      intent.putExtra("channel_id", channelId);
      intent.putExtra("channel_title", channelTitle);
      this.startActivity(intent);
   }

   /**
    * In initViews only channel_layout and add_comment register this fragment as their click
    * listener. A click on ll_share matches no branch and does nothing.
    */
   @Override
   public void onClick(View v) {
      if(v.getId() == R.id.left_btn) {
         this.getFragmentManager().popBackStack();
      } else if(v.getId() == R.id.ll_add) {
         // Builds a minimal Video with only id, title and channel id for the popup, since this
         // fragment holds just the argument fields.
         Video video = new Video();
         VideoSnippet snippet = new VideoSnippet();
         snippet.setTitle(this.videoTitle);
         snippet.setChannelId(this.channelId);
         video.setId(this.videoId);
         video.setSnippet(snippet);
         PopupHelper.showVideoPopup(this.getActivity(), null, video);
      } else if(v.getId() != R.id.ll_share) {
         if(v.getId() == R.id.ll_good) {
            this.rateLike();
         } else if(v.getId() == R.id.ll_bad) {
            this.rateDislike();
         } else if(v.getId() == R.id.add_comment) {
            // Writing a comment needs a login; otherwise the account dialog is shown instead of
            // the editor.
            if(!this.oauthService.isLoggedIn()) {
               this.host.showAccountDialog();
            } else {
               this.openCommentEditor();
            }
         } else if(v.getId() == R.id.channel_layout) {
            this.openChannel(this.channelId, this.channelName);
         }
      }

   }

   /**
    * Started through the activity, so the result with request code 1000 goes to the activity's
    * onActivityResult rather than this fragment's.
    */
   private void openCommentEditor() {
      Intent intent = new Intent(this.getActivity(), AddCommentActivity.class);
      intent.putExtra("video_id", this.videoId);
      intent.putExtra("channel_id", this.channelId);
      this.getActivity().startActivityForResult(intent, 1000);
   }

   /**
    * Toggles the like: if the like view is already selected, sends "none" to clear the rating,
    * otherwise sends "like". The view's selected state, set by updateRatingState, is the only
    * record of the current rating; the reply arrives as MSG_RATED.
    */
   final void rateLike() {
      if(!this.oauthService.isLoggedIn()) {
         this.host.showAccountDialog();
      } else if(this.likeView.isSelected()) {
         this.ratingLoader.rateVideo(this.videoId, "none", this.oauthService.getAccessToken());
      } else {
         this.ratingLoader.rateVideo(this.videoId, "like", this.oauthService.getAccessToken());
      }

   }

   /**
    * Same toggle as rateLike for the dislike view: selected sends "none", unselected sends
    * "dislike", and logged-out users get the account dialog.
    */
   final void rateDislike() {
      if(!this.oauthService.isLoggedIn()) {
         this.host.showAccountDialog();
      } else if(this.dislikeView.isSelected()) {
         this.ratingLoader.rateVideo(this.videoId, "none", this.oauthService.getAccessToken());
      } else {
         this.ratingLoader.rateVideo(this.videoId, "dislike", this.oauthService.getAccessToken());
      }

   }

   /**
    * Switches the visible panel for a tab. Tabs 1 and 2 fetch only when their adapter is empty;
    * otherwise they show what was already loaded without refetching. Visibility 0 is View.VISIBLE
    * and 8 is View.GONE.
    */
   void showTab(int position) {
      switch(position) {
      case 0:
         this.loadingProgress.setVisibility(8);
         this.commentLayout.setVisibility(8);
         this.introductionView.setVisibility(0);
         this.relatedLayout.setVisibility(8);
         break;
      case 1:
         this.introductionView.setVisibility(8);
         if(this.commentAdapter.getCount() == 0) {
            // Resets the comment page token before the initial load through showLoading, as
            // CommentRefreshReceiver does.
            this.commentsLoader.setCommentPageToken("");
            this.showLoading();
         } else {
            this.loadFailedView.setVisibility(8);
            this.loadingProgress.setVisibility(8);
            this.relatedLayout.setVisibility(8);
            this.commentLayout.setVisibility(0);
         }
         break;
      case 2:
         this.introductionView.setVisibility(8);
         if(this.relatedAdapter.getCount() == 0) {
            // Related videos are also fetched through commentsLoader, which keeps a separate
            // related page token.
            this.commentsLoader.setRelatedPageToken("");
            this.showLoading();
         } else {
            this.loadFailedView.setVisibility(8);
            this.loadingProgress.setVisibility(8);
            this.relatedLayout.setVisibility(0);
            this.commentLayout.setVisibility(8);
         }
      }

   }

   /**
    * Scroll state 1 is SCROLL_STATE_TOUCH_SCROLL and 0 is SCROLL_STATE_IDLE. When scrolling stops
    * with the last row visible and no load is running, the next page is requested. For example, 20
    * rows with first visible 12 and 8 visible give lastVisibleIndex 20, equal to getCount(), so
    * loadMoreItems runs.
    */
   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      if(scrollState == 1) {
         this.scrolling = true;
      } else {
         this.scrolling = false;
      }

      if(this.lastVisibleIndex == view.getCount() && scrollState == 0 && !this.loading) {
         this.loadMoreItems();
      }

   }

   /**
    * Skipped for a null channel or when the fragment is no longer added, since a result can arrive
    * after detaching and getString needs an attached fragment.
    */
   private void showChannelInfo(Channel channel) {
      if(channel != null && this.isAdded()) {
         ImageLoader imageloader = ImageLoader.getInstance();
         String imageUrl = channel.getSnippet().getThumbnails().getDefault().getUrl();
         ImageLoadingListener listener = new FadeInImageListener(this);
         imageloader.displayImage(imageUrl, this.thumbnailView, listener);
         // The subscriber count is turned into a long, then a decimal string, and passed through
         // FormatUtils.formatNumber before going into the sub_count text.
         String subscriptions = FormatUtils.formatNumber((new StringBuilder(String.valueOf(channel.getStatistics().getSubscriberCount().longValue()))).toString());
         this.subscriptionCountView.setText(this.getString(R.string.sub_count, new Object[]{subscriptions}));
      }

   }

   /**
    * Records the end of the visible range for paging, then updates the current tab's back-to-top
    * button. While touch-scrolling, a larger first index (moving down) hides it and a smaller one
    * (moving up) shows it; reaching row 0 hides it.
    */
   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      this.lastVisibleIndex = firstVisibleItem + visibleItemCount;
      if(this.currentTab == 1) {
         if(this.scrolling) {
            if(firstVisibleItem > this.previousScrollIndex) {
               this.backToTopComments.setVisibility(8);
            }

            if(firstVisibleItem < this.previousScrollIndex) {
               this.backToTopComments.setVisibility(0);
            }

            // An unchanged index returns early and skips the row-0 check below; for example,
            // previous 5 and first 5 leave the button as it is.
            if(firstVisibleItem == this.previousScrollIndex) {
               return;
            }

            // Saved only during touch-scrolling, so fling movement does not update the reference
            // index.
            this.previousScrollIndex = firstVisibleItem;
         }

         if(firstVisibleItem == 0) {
            this.backToTopComments.setVisibility(8);
         }
      } else if(this.currentTab == 2) {
         if(this.scrolling) {
            if(firstVisibleItem > this.previousScrollIndex) {
               this.backToTopRelated.setVisibility(8);
            }

            if(firstVisibleItem < this.previousScrollIndex) {
               this.backToTopRelated.setVisibility(0);
            }

            if(firstVisibleItem == this.previousScrollIndex) {
               return;
            }

            this.previousScrollIndex = firstVisibleItem;
         }

         if(firstVisibleItem == 0) {
            this.backToTopRelated.setVisibility(8);
         }
      }

   }

   /**
    * Mirrors a rating string onto the like and dislike views. Anything other than "like" or
    * "dislike", including null, clears both, since equals is called on the constant.
    */
   private void updateRatingState(String rating) {
      if("like".equals(rating)) {
         this.likeView.setSelected(true);
         this.dislikeView.setSelected(false);
      } else if("dislike".equals(rating)) {
         this.likeView.setSelected(false);
         this.dislikeView.setSelected(true);
      } else {
         this.likeView.setSelected(false);
         this.dislikeView.setSelected(false);
      }

   }

   /**
    * Hides both lists and the failure view, shows the spinner and starts a load for currentTab;
    * onLoadSuccess and onLoadFailed hide the spinner.
    */
   final void showLoading() {
      this.commentLayout.setVisibility(8);
      this.relatedLayout.setVisibility(8);
      this.loadingProgress.setVisibility(0);
      this.loadFailedView.setVisibility(8);
      this.loadMoreItems();
   }

   private void loadMoreItems() {
      // This stays true until onLoadSuccess or onLoadFailed runs, which blocks overlapping loads
      // on scroll.
      this.loading = true;
      switch(this.currentTab) {
      case 1:
         this.commentsLoader.loadComments(this.oauthService.getAccessToken());
         break;
      case 2:
         // A related search starts only when getRelatedPageToken() is non-null; showTab sets the
         // token before the first load.
         if(this.commentsLoader.getRelatedPageToken() != null) {
            this.commentsLoader.searchRelatedVideos(this.videoId);
         } else {
            this.loading = true;
         }
      }

   }

   /**
    * Called by DetailHandler after new items are appended; clears loading, hides the spinner, then
    * shows and refreshes the list of the tab that is current at that moment.
    */
   private void onLoadSuccess() {
      this.loading = false;
      this.loadingProgress.setVisibility(8);
      switch(this.currentTab) {
      case 1:
         this.commentLayout.setVisibility(0);
         this.commentAdapter.notifyDataSetChanged();
         break;
      case 2:
         this.relatedLayout.setVisibility(0);
         this.relatedAdapter.notifyDataSetChanged();
      }

   }

   /**
    * With nothing loaded yet, the list is hidden and loadFailedView shown. If items are already
    * there, they stay visible and only a toast reports the failure.
    */
   private void onLoadFailed() {
      this.loading = false;
      this.loadingProgress.setVisibility(8);
      switch(this.currentTab) {
      case 1:
         if(this.comments.size() == 0) {
            this.commentLayout.setVisibility(8);
            this.loadFailedView.setVisibility(0);
         } else {
            this.showToast(R.string.loadfailed);
         }
         break;
      case 2:
         if(this.relatedVideos.size() == 0) {
            this.relatedLayout.setVisibility(8);
            this.loadFailedView.setVisibility(0);
         } else {
            this.showToast(R.string.loadfailed);
         }
      }

   }

   /**
    * Creates the fragment for a Video and replaces the content of targetId with it under FRAG_TAG.
    * Every argument key written here is read back in onCreateView; title, channel id, video id and
    * thumbnail URL are copied straight from the Video.
    */
   public static void showDetail(BaseActivity activity, Video videoInfo, int targetId) {
      FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
      VideoDetailFragment videoDetailFrag = new VideoDetailFragment();
      Bundle b = new Bundle();
      b.putString("snippet_title", videoInfo.getSnippet().getTitle());
      b.putString("channel_id", videoInfo.getSnippet().getChannelId());
      DateTime publishedAt = videoInfo.getSnippet().getPublishedAt();
      // A missing publish time is stored as "n/a", so initViews always gets a string to cut.
      if(publishedAt == null) {
         b.putString("snippet_publishAt", "n/a");
      } else {
         b.putString("snippet_publishAt", publishedAt.toString());
      }

      // Null statistics counts become zero, so formatNumber always gets a digit string; for
      // example, a missing like count is formatted from "0".
      BigInteger viewCount = videoInfo.getStatistics().getViewCount();
      if(viewCount == null) {
         viewCount = BigInteger.ZERO;
      }

      b.putString("statics_viewCounts", FormatUtils.formatNumber(viewCount.toString()));
      b.putString("snippet_ChannelTitle", videoInfo.getSnippet().getChannelTitle());
      b.putString("snippet_Description", videoInfo.getSnippet().getDescription());
      BigInteger likeCount = videoInfo.getStatistics().getLikeCount();
      if(likeCount == null) {
         likeCount = BigInteger.ZERO;
      }

      b.putString("statics_likeCounts", FormatUtils.formatNumber(likeCount.toString()));
      BigInteger dislikeCount = videoInfo.getStatistics().getDislikeCount();
      if(dislikeCount == null) {
         dislikeCount = BigInteger.ZERO;
      }

      b.putString("statics_disLikeCounts", FormatUtils.formatNumber(dislikeCount.toString()));
      b.putString("video_id", videoInfo.getId());
      b.putString("thumbnail_url", videoInfo.getSnippet().getThumbnails().getMedium().getUrl());
      videoDetailFrag.setArguments(b);
      ft.replace(targetId, videoDetailFrag, "FragTag_VideoDetail");
      ft.commit();
   }

   // true on every interstitialLimit-th opened detail page; a limit of 0 disables it
   private boolean shouldShowInterstitial() {
      // With limit 3 and the counter at 1, the first page moves it to 2 and the second to 3. The
      // third finds 3, resets it to 1 and returns true.
      boolean show = false;
      if(this.interstitialLimit != 0) {
         if(interstitialCounter == this.interstitialLimit) {
            interstitialCounter = 1;
            show = true;
         } else {
            ++interstitialCounter;
         }
      }

      return show;
   }

   /**
    * Sets the subscribe button from the boolean result: selected with the unsubscription label
    * when true, unselected with the subscrip label when false.
    */
   @Override
   public void onLoginResult(boolean suc) {
      this.subscribeView.setSelected(suc);
      if(suc) {
         this.subscribeView.setText(R.string.unsubscription);
      } else {
         this.subscribeView.setText(R.string.subscrip);
      }

   }

   @Override
   public void onLogout() {
   }

   @Override
   public void onSyncStarted() {
   }

   /**
    * onSyncComplete and onSyncFailed drive the subscribe button the same way as onLoginResult:
    * selected pairs with the unsubscription text, unselected with the subscrip text.
    */
   @Override
   public void onSyncComplete() {
      this.subscribeView.setSelected(true);
      this.subscribeView.setText(R.string.unsubscription);
   }

   @Override
   public void onSyncFailed() {
      this.subscribeView.setSelected(false);
      this.subscribeView.setText(R.string.subscrip);
   }

   /**
    * Same refresh as onResume for a logged-in user: reloads this video's rating and checks the
    * subscription to channelId.
    */
   @Override
   public void onChannelLoaded(Channel channel) {
      if(this.oauthService.isLoggedIn()) {
         this.ratingLoader.getVideoRating(this.videoId, this.oauthService.getAccessToken());
         this.host.checkSubscription(this.channelId);
      }

   }

   /**
    * The no-argument constructor binds to the Looper of the creating thread; onCreateView creates
    * these on the main thread, so handleMessage can touch views directly.
    */
   public class DetailHandler extends Handler {
      public DetailHandler() {
      }

      public DetailHandler(Looper looper) {
         super(looper);
      }

      @Override
      public void handleMessage(Message msg) {
         String rating;
         // msg.what selects the action. List codes append msg.obj to comments or relatedVideos
         // before onLoadSuccess, and codes with no payload just finish the load. Code 101 reports
         // a failure, and the rating codes update the buttons or show a toast.
         switch(msg.what) {
         case 100:
            VideoDetailFragment.this.channel = (Channel)msg.obj;
            VideoDetailFragment.this.showChannelInfo(VideoDetailFragment.this.channel);
            break;
         case 101:
            VideoDetailFragment.this.onLoadFailed();
            break;
         case 102:
            List related = (List)msg.obj;
            VideoDetailFragment.this.relatedVideos.addAll(related);
            VideoDetailFragment.this.onLoadSuccess();
            break;
         case 103:
            VideoDetailFragment.this.onLoadSuccess();
            break;
         case 202:
            List comments = (List)msg.obj;
            VideoDetailFragment.this.comments.addAll(comments);
            VideoDetailFragment.this.onLoadSuccess();
            break;
         case 203:
         case 211:
            VideoDetailFragment.this.onLoadSuccess();
            break;
         case 204:
            VideoDetailFragment.this.onLoadSuccess();
            // Finishes the load first, then shows the failure view with the commenting_is_disabled
            // text and hides the comment list that onLoadSuccess may have just shown.
            VideoDetailFragment.this.loadFailedView.setVisibility(0);
            VideoDetailFragment.this.loadFailedView.setText(R.string.commenting_is_disabled);
            VideoDetailFragment.this.commentLayout.setVisibility(8);
            break;
         case VideoRatingService.MSG_RATED:
            rating = (String)msg.obj;
            Log.d("MyTube", "Singlee handler do rate--->" + rating);
            VideoDetailFragment.this.updateRatingState(rating);
            break;
         case VideoRatingService.MSG_RATE_FAILED:
            VideoDetailFragment.this.showToast(R.string.oper_failed);
            break;
         case VideoRatingService.MSG_RATING_LOADED:
            rating = (String)msg.obj;
            Log.d("MyTube", "Singlee handler get rating--->" + rating);
            VideoDetailFragment.this.updateRatingState(rating);
            break;
         }
      }
   }
}
