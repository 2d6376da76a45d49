/*
 * Shows the user's watch-later videos in a paged list and lets the user delete selected ones.
 * refresh clears the list and asks the loader for the first page. WatchLaterHandler receives the
 * results, appends them and shows or fails the list, and WatchLaterScrollListener requests further
 * pages when the user reaches the end. Deleting is sequential: addVideo removes one selected video
 * at a time, and the handler advances deleteIndex and calls it again until every selected video is
 * done. pageLoading is shared by loading, editing and scrolling to stop extra page requests.
 */
package com.cyledex.itube.fragment;

import android.content.BroadcastReceiver;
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

import java.util.ArrayList;
import java.util.List;

public class WatchLaterFragment extends BaseFragment
{
	LiveBlurListView listView;
	TextView editButton;
	com.cyledex.itube.adapter.VideoListAdapter videoAdapter;
    /**
	 * Loads the list's videos page by page and removes videos from it.
	 */
	com.cyledex.itube.youtube.PlaylistManager2 loader;
	List<Video> videos = new ArrayList<Video>();
	/**
	 * Filled from the adapter when an edit-bar action runs; the delete sequence walks this list in
	 * order.
	 */
	List<Video> selectedVideos;
	/**
	 * Position in selectedVideos of the video whose removal is in progress.
	 */
	int deleteIndex;
	public static org.apache.log4j.Logger LOG;
	private ProgressBar loadingProgress;
	private TextView loadFailedView;
	private com.cyledex.itube.service.AuthService oauthService;
	/**
	 * While true, the scroll listener does not request another page. It is set during a fetch and
	 * during multi-select mode, and cleared by showList, showLoadFailed and a finished delete.
	 */
	boolean pageLoading;
	/**
	 * One past the last visible row, written by onScroll and compared with the row count to detect
	 * the end of the list.
	 */
	int lastVisibleEnd;
	View footerView;
	private TextView playlistBar;

	/**
	 * Created at construction so the loader created in onCreateView can post its results here.
	 */
	private Handler handler = new WatchLaterHandler(this);
	private AdapterView.OnItemClickListener itemClickListener = new WatchLaterItemClickListener(this);
	private AbsListView.OnScrollListener scrollListener = new WatchLaterScrollListener(this);		
	private BroadcastReceiver receiver = new EditDialogReceiver3(this);

    private ImageView leftButton;
    

	static
	{
		LOG = org.apache.log4j.Logger.getLogger("YouTubeSearchApi");
	}

    @Override
    public void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The access token for fetches and removals comes from this service.
        oauthService = (com.cyledex.itube.service.AuthService)com.cyledex.core.WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle)
	{
		// Without a parent, no views are built, the receiver is not registered and no load starts.
		if(parent == null)
			return null;
		// Lets a broadcast with this action close edit mode through EditDialogReceiver3.
		getActivity().registerReceiver(receiver, new android.content.IntentFilter("clse edit dialog!"));
		rootView = inflater.inflate(R.layout.frag_subscription, parent, false);
		
		leftButton = (ImageView) rootView.findViewById(R.id.left_btn);		
		leftButton.setVisibility(android.view.View.VISIBLE);

		editButton = (TextView) rootView.findViewById(R.id.right_text);		
		editButton.setText(R.string.edit);
		editButton.setVisibility(android.view.View.VISIBLE);

		TextView titleText = (TextView) rootView.findViewById(R.id.title_tv);		
		titleText.setText(R.string.watch_later);

	    listView = (LiveBlurListView) rootView.findViewById(R.id.list_view);
	    // The list blurs content under the top bar plus the playlist bar, and under the bottom
	    // bar.
	    int headerHeight = getResources().getDimensionPixelSize(R.dimen.top_bar_height) + getResources().getDimensionPixelSize(R.dimen.playlist_bar_height);
	    listView.setHeaderBlurHeight(headerHeight);
	    int footerHeight = getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
	    
	    com.cyledex.itube.service.ITubeConfigService configService = (com.cyledex.itube.service.ITubeConfigService)com.cyledex.core.WallManager.getInstance().getService("ITUBE_CONFIG_SERVICE");
	    // When a banner is enabled, 50 dp is added to the footer; for example, at density 2.0 that
	    // adds 100 px.
	    if((configService != null) && (configService.getConfig() != null) && configService.getConfig().isBannerEnabled())
	    	footerHeight = footerHeight + (int) (50 * getResources().getDisplayMetrics().density);
	    listView.setFooterBlurHeight(footerHeight);
	    listView.setOnItemClickListener(itemClickListener);
	    actionButton = (Button) rootView.findViewById(R.id.backtotop);	    	    
		actionButton.setOnClickListener(new BackToTopClickListener3(this));

        loadingProgress = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        loadingProgress.setVisibility(android.view.View.VISIBLE);
        loadFailedView = (TextView) rootView.findViewById(R.id.load_failed);
        loadFailedView.setOnClickListener(new RetryClickListener5(this));

	    leftButton.setOnClickListener(new CloseClickListener(this));
	    editButton.setOnClickListener(new EditToggleClickListener3(this));
	    playlistBar = (TextView) rootView.findViewById(R.id.playlist_bar);
	    playlistBar.setVisibility(View.VISIBLE);
	    playlistBar.setOnClickListener(new PlayClickListener2(this));
	    
	    videoAdapter = new com.cyledex.itube.adapter.VideoListAdapter(getActivity(), videos);
	    listView.setAdapter(videoAdapter);
	    // The loader is created before refresh, which needs it to fetch the first page.
	    loader = new com.cyledex.itube.youtube.PlaylistManager2(handler);	   
	    refresh();	 
	    
		listView.setOnScrollListener(scrollListener);		
		return rootView;
	}	
	
	final void refresh()
	{
		listView.setVisibility(android.view.View.GONE);
		loadingProgress.setVisibility(android.view.View.VISIBLE);
		loadFailedView.setVisibility(android.view.View.GONE);
		videos.clear();
		// Setting the page token to empty makes the next fetch start from the first page.
		loader.setNextPageToken("");
		loadNextPage();
	}
	
    final void loadNextPage()
    {
        pageLoading = true;        
        loader.fetchPlaylistVideos(WatchLaterHandler.WATCH_LATER, oauthService.getAccessToken());
    }
	
	final void showList()
	{
		pageLoading = false;
		loadingProgress.setVisibility(android.view.View.GONE);
		listView.setVisibility(android.view.View.VISIBLE);
	}
	
	final void showLoadFailed()
	{
		pageLoading = false;
		loadingProgress.setVisibility(android.view.View.GONE);
		// A failure with nothing loaded shows the retry view; a failure on a later page keeps the
		// list and only shows a toast.
		if(videos.size() == 0)
			loadFailedView.setVisibility(android.view.View.VISIBLE);
		else
			showToast(R.string.loadfailed);
	}
	
	/**
	 * Asks the loader to remove this video from the list. WatchLaterHandler's 301 case calls this
	 * again for the next selected video.
	 */
	public void addVideo(Video video)
	{
		loader.removePlaylistItem(video.getId(), oauthService.getAccessToken());
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Balances the registration done in onCreateView.
		getActivity().unregisterReceiver(receiver);		
	}

}
