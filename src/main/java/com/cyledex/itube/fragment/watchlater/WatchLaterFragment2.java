/*
 * Shows a playlist's videos, fetched with an OAuth access token, as a paged grid with play-all,
 * edit, delete, retry and share controls. onCreateView builds the views, attaches one small
 * listener class per control and starts the first request through PlaylistManager2, which is
 * created with WatchLaterHandler2. Replies arrive as handler messages that call showVideos or
 * showLoadError or advance a delete batch. The listener classes work on this fragment's
 * package-private fields directly, so grid, adapter, videos and delete state are shared among
 * them.
 */
package com.cyledex.itube.fragment.watchlater;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.LiveBlurGridView;
import com.google.api.services.youtube.model.Video;
import com.cyledex.core.WallManager;
import com.cyledex.itube.adapter2.VideoGridAdapter;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.youtube.PlaylistManager2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WatchLaterFragment2 extends BaseFragment
{
  public static org.apache.log4j.Logger LOG = org.apache.log4j.Logger.getLogger("YouTubeSearchApi");
  
  /**
   * Handler messages append each page here and click listeners index it by row id; the field is
   * never reassigned in this class.
   */
  List<Video> videos = new ArrayList<>();
  private AuthService oauthService;
  PlaylistManager2 videoApi;
  private ProgressBar loadingView;
  private TextView titleView;
  /**
   * Index into videosToDelete of the removal in flight; the confirm listener zeroes it and each
   * success message advances it.
   */
  int deleteIndex;
  List<Video> videosToDelete;
  LiveBlurGridView gridView;
  VideoGridAdapter videoAdapter;
  TextView editButton;
  private TextView loadFailedView;
  private String accessToken;
	private ImageView sendPostcardButton;
  /**
   * Set while a page request is outstanding or selection mode is on; the scroll listener requests
   * no further page while it holds.
   */
  boolean loadingMore;
  int lastVisibleItem;
View rootView ;
private Handler handler = new WatchLaterHandler2(this);
  
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
	  getActivity().registerReceiver(this.receiver, new IntentFilter("clse edit dialog!"));
	  rootView = inflater.inflate(R.layout.frag_watch_later_tablet, container, false);
	  titleView = ((TextView)rootView.findViewById(R.id.title_tv));
	  titleView.setText(R.string.favorites);
	  editButton = ((TextView)rootView.findViewById(R.id.right_text));
	  
	  editButton.setVisibility(View.VISIBLE);
	  editButton.setText(R.string.edit);
	  gridView = ((LiveBlurGridView)rootView.findViewById(R.id.grid_view));
	  // The header blur spans the top bar and the playlist bar, so their pixel heights are summed.
	  int headerHeight = getResources().getDimensionPixelSize(R.dimen.top_bar_height);
	  headerHeight += getResources().getDimensionPixelSize(R.dimen.playlist_bar_height);
	  gridView.setHeaderBlurHeight(headerHeight);
	  int footerHeight = getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);

	  ITubeConfigService configService = (ITubeConfigService) WallManager.getInstance().getService("ITUBE_CONFIG_SERVICE");
	 
	 	// With ads on, 50 dp is added in pixels: density 1.5 adds 75 px, and the compound
	 	// assignment truncates any fraction to int.
	 	if (configService != null && configService.getConfig() != null && configService.getConfig().isAdEnabled()) {
	 		footerHeight += (50 * getResources().getDisplayMetrics().density);
	 	}
	  gridView.setFooterBlurHeight(footerHeight);
	  gridView.setOnItemClickListener(new WatchLaterItemClickListener(this));
	  TextView playlistBar = (TextView)rootView.findViewById(R.id.playlist_bar);
	  playlistBar.setVisibility(View.VISIBLE);
	  playlistBar.setOnClickListener(new PlayAllClickListener3(this));
	 
	  actionButton = ((Button)rootView.findViewById(R.id.backtotop));
	  actionButton.setOnClickListener(new BackToTopClickListener4(this));
	  gridView.setOnItemLongClickListener(new ItemLongClickListener(this));
	  loadingView = ((ProgressBar)rootView.findViewById(R.id.loading_progress));
	  loadFailedView = ((TextView)rootView.findViewById(R.id.load_failed));
	  loadFailedView.setOnClickListener(new RetryClickListener5(this));
	  editButton.setOnClickListener(new EditClickListener(this));
	  videoAdapter = new VideoGridAdapter(getActivity(), videos);
	  videoAdapter.setListener(new VideoAddListener(this));
	  gridView.setAdapter(videoAdapter);
	    videoApi = new PlaylistManager2(handler);
	  oauthService = ((AuthService)WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE"));
	  // Read once; loadNextPage and deleteVideo reuse this cached token.
	  this.accessToken = oauthService.getAccessToken();
	  
	  reload();
	  this.gridView.setOnScrollListener(this.scrollListener);
	
		sendPostcardButton = (ImageView) rootView.findViewById(R.id.sendpostcard);
		sendPostcardButton.setOnClickListener(new SendPostcardClickListener(this));
		// Shows the postcard button only before a fixed cut-off, parsed in the default time zone
		// and compared with the clock; a parse failure keeps the layout's visibility.
		DateFormat df =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		try
		{
			Date date = df.parse("2015-01-31 00:00:00");
			if(System.currentTimeMillis() > date.getTime())
			{
				sendPostcardButton.setVisibility(View.INVISIBLE);
			}
			else
			{
				sendPostcardButton.setVisibility(View.VISIBLE);
			}
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
	  return rootView;
  }



private AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);

  final void loadNextPage()
  {
    // Set before requesting so the scroll listener cannot start a duplicate fetch; the handler
    // clears it through showVideos on any reply.
    this.loadingMore = true;
    this.videoApi.fetchPlaylistVideos(PlaylistManager2.FAVORITES_PLAYLIST, this.accessToken);
  }
  
  final void reload()
  {
    this.gridView.setVisibility(8);
    this.loadingView.setVisibility(0);
    this.loadFailedView.setVisibility(8);
    this.videoApi.setNextPageToken("");
    loadNextPage();
  }
  
  /**
   * WatchLaterHandler2 calls this before every message's case, so it also ends loading after
   * errors and deletions.
   */
  final void showVideos()
  {
    this.loadingMore = false;
    this.loadingView.setVisibility(8);
    this.gridView.setVisibility(0);
    this.videoAdapter.notifyDataSetChanged();
  }
  
  /**
   * With nothing loaded the retry text appears; once pages are shown, a toast reports the failure
   * and the grid is left as is.
   */
  final void showLoadError()
  {
    this.loadingView.setVisibility(8);
    if (this.videos.size() == 0) {
      this.loadFailedView.setVisibility(0);
    } else {
      showToast(R.string.loadfailed);
    }
  }
  
  private BroadcastReceiver receiver = new EditDialogReceiver2(this);
  
  /**
   * Requests removal of one video by id; for batches, WatchLaterHandler2 calls this again with the
   * next entry after each success.
   */
  public void deleteVideo(Video video)
  {
    this.videoApi.removePlaylistItem(video.getId(), this.accessToken);
  }
  

  @Override
public void onDestroy()
  {
    super.onDestroy();
    getActivity().unregisterReceiver(this.receiver);
  }
}
