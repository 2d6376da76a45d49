/*
 * Shows a paged list of videos from PlaylistManager2's uploads playlist. onCreateView builds the
 * views and calls reload. Each page request goes through PlaylistManager2, which reports back to
 * UploadsHandler, and the handler appends the page or shows the failure state.
 * UploadsScrollListener asks for the next page at the bottom of the list while pageLoading is
 * false. Package-private fields are shared with the click listeners and the handler, which drive
 * edit mode and the one-by-one deletion of selected videos through deleteIndex.
 */
package com.cyledex.itube.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.LiveBlurListView;
import com.google.api.services.youtube.model.Video;
import com.cyledex.core.WallManager;
import com.cyledex.itube.adapter.VideoListAdapter;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.youtube.PlaylistManager2;

import java.util.ArrayList;
import java.util.List;

public class UploadsFragment extends BaseFragment
{
  public static org.apache.log4j.Logger LOG = org.apache.log4j.Logger.getLogger("YouTubeSearchApi");
  VideoListAdapter adapter;
  /**
   * Position in selectedVideos of the video whose delete request is in flight; it is set to 0 when
   * a batch starts and advanced by UploadsHandler on each success.
   */
  int deleteIndex;
  private Handler handler;
	LiveBlurListView listView;
  /**
   * True while a page request is pending or edit mode is on; UploadsScrollListener loads no
   * further page while it is set.
   */
  boolean pageLoading;
  PlaylistManager2 videoApi;
  private AdapterView.OnItemClickListener itemClickListener;
  private AbsListView.OnScrollListener scrollListener;
  private ImageView leftButton;
  private BroadcastReceiver editDialogReceiver;
  private View playlistBar;
  private TextView loadFailedView;
  private ProgressBar loadingProgress;

  /**
   * Right-hand header text, switched between the edit and cancel labels by the edit toggle, the
   * handler and the receiver.
   */
  TextView rightText;
  /**
   * Read once from the OAuth service in onCreateView and reused for every fetch and delete.
   */
  String accessToken;
  private AuthService oauthService;
  List<Video> videos;
  /**
   * Snapshot of the adapter's selection, taken when add-to or delete is pressed.
   */
  List<Video> selectedVideos;
  /**
   * Set by onScroll to the first visible index plus the visible count; it equals the list's count
   * once the last row is on screen.
   */
  int lastVisibleIndex;
  
  public UploadsFragment()
  {
    this.videos = new ArrayList();
    this.lastVisibleIndex = 0;
    // The handler, listeners and receiver are made once per fragment instance and reused each time
    // the view is created.
    this.handler = new UploadsHandler(this);
    this.itemClickListener = new VideoItemClickListener4(this);
    this.scrollListener = new UploadsScrollListener(this);
    this.editDialogReceiver = new UploadsEditDialogReceiver(this);
    
    
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view;
    // With no container, no view is built and the receiver is not registered.
    if (container == null) {
      view = null;
    } else {
      // Registered here and unregistered in onDestroy.
      getActivity().registerReceiver(this.editDialogReceiver, new IntentFilter("clse edit dialog!"));
      this.rootView = inflater.inflate(R.layout.frag_subscription, container, false);
      this.leftButton = (ImageView) this.rootView.findViewById(R.id.left_btn);
      // 0 is View.VISIBLE; 8, used elsewhere, is View.GONE.
      this.leftButton.setVisibility(0);
      this.rightText = (TextView) this.rootView.findViewById(R.id.right_text);
      this.rightText.setText(R.string.edit);
      this.rightText.setVisibility(0);
      ((TextView) this.rootView.findViewById(R.id.title_tv)).setText(R.string.uploads);
      this.listView = (LiveBlurListView) this.rootView.findViewById(R.id.list_view);
      // The blurred header spans the top bar plus the playlist bar.
      int headerHeight = getResources().getDimensionPixelSize(R.dimen.top_bar_height)
          + getResources().getDimensionPixelSize(R.dimen.playlist_bar_height);
      this.listView.setHeaderBlurHeight(headerHeight);
      int bottomBarHeight = getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
      ITubeConfigService configService = (ITubeConfigService) WallManager.getInstance()
          .getService("ITUBE_CONFIG_SERVICE");
      // the footer grows by 50dp when the config flag is set
      int footerHeight = configService != null && configService.getConfig() != null && configService.getConfig().isBannerEnabled()
          ? (int) (bottomBarHeight + 50.0F * getResources().getDisplayMetrics().density)
          : bottomBarHeight;
      // With the banner flag set, at density 2.0 and with a 100px bottom bar, the footer is 100 +
      // 50 × 2.0 = 200px; otherwise it equals the bottom bar height.
      this.listView.setFooterBlurHeight(footerHeight);
      this.listView.setOnItemClickListener(this.itemClickListener);
      this.leftButton.setOnClickListener(new BackClickListener2(this));
      this.rightText.setOnClickListener(new EditToggleClickListener2(this));
      this.playlistBar = this.rootView.findViewById(R.id.playlist_bar);
      this.playlistBar.setVisibility(0);
      this.playlistBar.setOnClickListener(new PlayAllFromUploadsListener(this));
      this.actionButton = (Button) this.rootView.findViewById(R.id.backtotop);
      this.loadingProgress = (ProgressBar) this.rootView.findViewById(R.id.loading_progress);
      this.loadingProgress.setVisibility(0);
      this.loadFailedView = (TextView) this.rootView.findViewById(R.id.load_failed);
      this.loadFailedView.setOnClickListener(new RetryClickListener4(this));
      this.adapter = new VideoListAdapter(getActivity(), this.videos);
      this.listView.setAdapter(this.adapter);
      // The API object must exist before reload, since loadMore calls it right away.
      this.videoApi = new PlaylistManager2(this.handler);
      this.listView.setOnScrollListener(this.scrollListener);
      this.oauthService = (AuthService) WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
      this.accessToken = this.oauthService.getAccessToken();
      reload();
      this.actionButton.setOnClickListener(new BackToTopClickListener(this));
      view = this.rootView;
    }
    return view;
}
  
  /**
   * Marks a request as pending so the scroll listener won't start a second one; showList or
   * showLoadFailed clears the flag when the handler reports back.
   */
  final void loadMore()  
  {
    this.pageLoading = true;
    this.videoApi.fetchPlaylistVideos(PlaylistManager2.UPLOADS_PLAYLIST, this.accessToken);
  }
  
  /**
   * Starts over: it hides the list and the error view, shows progress, empties the loaded videos,
   * resets the API's page token and requests a page.
   */
  final void reload()
  {
    this.listView.setVisibility(8);
    this.loadingProgress.setVisibility(0);
    this.loadFailedView.setVisibility(8);
    this.videos.clear();
    this.videoApi.setNextPageToken("");
    loadMore();
  }
  
  final void showList()
  {
    this.pageLoading = false;
    this.loadingProgress.setVisibility(8);
    this.listView.setVisibility(0);
  }
  
  /**
   * With nothing loaded yet, the tappable retry view is shown; with rows already visible they
   * stay, and only a toast reports the failure.
   */
  final void showLoadFailed()
  {
    this.pageLoading = false;
    this.loadingProgress.setVisibility(8);
    if (this.videos.size() == 0) {
      this.loadFailedView.setVisibility(0);
    } else {
      showToast(R.string.loadfailed);
    }
  }
  
  /**
   * This only sends the request; UploadsHandler reacts to its outcome and drives the next step of
   * the batch.
   */
  public void deleteVideo(Video video) {
		videoApi.deleteVideo(video.getId(), accessToken);
	}

	/**
	 * Drops the video from the loaded list and redraws.
	 */
	public void removeVideo(Video video) {
		videos.remove(video);
		adapter.notifyDataSetChanged();
	}
  
  public void onDestroy()
  {
    super.onDestroy();
    // This covers the case where onCreateView received no container and skipped registration.
    try {
      getActivity().unregisterReceiver(this.editDialogReceiver);
    } catch (IllegalArgumentException e) {
      // The receiver was never registered.
    }
  }
	
  
}
