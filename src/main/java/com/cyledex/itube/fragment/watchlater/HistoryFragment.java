/*
 * Shows watch history as a grid, loaded page by page. loadPage takes up to PAGE_SIZE video ids
 * from the history service and hands them to YouTubeSearcher, whose results reach HistoryHandler;
 * the handler appends them to videos and calls showList or showEmpty. HistoryScrollListener asks
 * for the next page at the grid's end, and the edit button toggles a multi-select mode backed by a
 * SelectionBar kept in MainActivity.dialog. The editing flag also marks a load in progress, which
 * blocks a second load.
 */
package com.cyledex.itube.fragment.watchlater;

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

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.ConfirmDialog2;
import com.zenvatix.widget.LiveBlurGridView;
import com.zenvatix.widget.SelectionBar;
import com.google.api.services.youtube.model.Video;
import com.cyledex.core.WallManager;
import com.cyledex.itube.adapter2.VideoGridAdapter;
import com.cyledex.itube.model.HistoryEntry;
import com.cyledex.itube.model.PagedList;
import com.cyledex.itube.playlist.HistoryServiceImpl;
import com.cyledex.itube.service.InterstitialAdService;
import com.cyledex.itube.youtube.YouTubeSearcher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 这个界面用于从历史服务读取视频id列表，利用 youtubeSearcher 从youtube
 * 读取详细信息，将视频 加载 到list中。
 * 
 */
public class HistoryFragment extends BaseFragment {

	public static final String TAG = "FragmentHistory_Tablet";

	private TextView loadFailedView;

	/**
	 * Number of history entries requested per page; 60 entries are fetched as pages of 25, 25 and
	 * 10.
	 */
	public static final int PAGE_SIZE = 25;

	public TextView editButton;

	private YouTubeSearcher idLoader;
	private ProgressBar loadingProgress;

	public VideoGridAdapter adapter;

	HistoryServiceImpl historyService;

	Button backToTopButton;
	View root;
	List<Video> videos = new ArrayList<Video>();
	
	private ImageView sendPostcardButton;

	private List<String> videoIds = new ArrayList<String>();
	int page = 0;
	int lastVisibleItem = 0;
	/**
	 * Sum of ids requested so far, compared with totalCount to decide whether another page exists.
	 */
	long loadedCount = 0;
	long totalCount;

	/**
	 * True in edit mode and also while a page is loading; loadPage sets it, and showList,
	 * showEmpty and leaving edit mode clear it.
	 */
	public boolean editing = false;
	LiveBlurGridView gridView;
	boolean scrolling = false;
	int lastFirstVisible;

	ImageView adIconRight;
	
	private InterstitialAdService adService;

	private Handler handler = new HistoryHandler(this);

	private AbsListView.OnScrollListener scrollListener = new HistoryScrollListener(this);
	
	private InterstitialAdService.InterstitialAdListener adListener = new VisibilityListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Unregistered in onDestroy, so the receiver stays active after the view goes away until
		// the fragment is destroyed.
		getActivity().registerReceiver(receiver, new IntentFilter("clse edit dialog!"));
		root = inflater.inflate(R.layout.frag_history_tablet, container, false);

		editButton = (TextView) root.findViewById(R.id.right_text);
		editButton.setText(R.string.edit);
		editButton.setVisibility(View.VISIBLE);

		gridView = (LiveBlurGridView) root.findViewById(R.id.grid_view);
		gridView.setHeaderBlurHeight(getResources().getDimensionPixelSize(R.dimen.top_bar_height));
		gridView.setFooterBlurHeight(getResources().getDimensionPixelSize(R.dimen.bottom_bar_height));

		TextView titleText = (TextView) root.findViewById(R.id.title_tv);
		titleText.setText(R.string.history);
		
		adIconRight = (ImageView)root.findViewById(R.id.showad_iv_right); 
		
		adService = (InterstitialAdService) WallManager.getInstance().getService("ITUBE_INTERSTITIALAD_SERVICE");
		adService.addListener(adListener);
		
		
		editButton.setOnClickListener(new ToggleSelectionClickListener(this));

		loadingProgress = (ProgressBar) root.findViewById(R.id.loading_progress);
		loadingProgress.setVisibility(View.VISIBLE);
		loadFailedView = (TextView) root.findViewById(R.id.load_failed);
		loadFailedView.setOnClickListener(new RetryClickListener6(this));
		

			VideoSelectedListener adapterListener = new VideoSelectedListener(this);

		adapter = new VideoGridAdapter(getActivity(), videos);
		adapter.setListener(adapterListener);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new VideoItemClickListener4(this));

		gridView.setOnItemLongClickListener(new VideoItemLongClickListener3(this, adapterListener));

		// Results are posted to handler, so HistoryHandler completes every load that loadPage
		// starts.
		idLoader = new YouTubeSearcher(handler);

		historyService = (HistoryServiceImpl) WallManager.getInstance().getService("HISTORY_SERVICE");

		// historyService must be assigned before this call, because refresh loads the first page
		// at once.
		refresh();
		backToTopButton = (Button) root.findViewById(R.id.backtotop);

		gridView.setOnScrollListener(scrollListener);

		sendPostcardButton = (ImageView) root.findViewById(R.id.sendpostcard);
		sendPostcardButton.setOnClickListener(new SendPostcardListener(this));
		
		
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		
		// The postcard button is hidden once the current time passes a fixed cutoff; if parsing
		// fails, the button keeps the layout's visibility.
		try {
			Date until = sdf.parse("2015-01-31 00:00:00");
		
			if(System.currentTimeMillis() > until.getTime()) {
				sendPostcardButton.setVisibility(View.INVISIBLE);
			}else {
				sendPostcardButton.setVisibility(View.VISIBLE);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}  

		
		backToTopButton.setOnClickListener(new BackToTopListener(this));

		return root;
	}

	/**
	 * A true argument means leave edit mode. Entering builds a new SelectionBar, and leaving
	 * dismisses the one in MainActivity.dialog, so leaving assumes an earlier entry.
	 */
	void setEditMode(boolean exit) {
		adapter.setMultiSelectMode(!exit);
		if (exit) {
			editing = false;
			editButton.setText(R.string.edit);

			MainActivity.dialog.dismiss();
		} else {
			editing = true;

			MainActivity.dialog = new SelectionBar(getActivity(), true, root);
			MainActivity.dialog.addToButton.setOnClickListener(new AddToPlaylistListener(this));

			MainActivity.dialog.deleteButton.setOnClickListener(new DeleteClickListener(this));
			MainActivity.dialog.selectAllButton.setOnClickListener(new SelectAllListener(this));

			editButton.setText(R.string.cancel);
		}
	}

	/**
	 * Fetches the page numbered page, records the total and requests details for its ids; an empty
	 * page skips the request and shows the list directly.
	 */
	final void loadPage() {
		// Marks a load in progress, so the scroll listener and refreshIfIdle start no other load
		// until showList or showEmpty runs.
		editing = true;
		videoIds.clear();
		PagedList<HistoryEntry> entries = historyService.getHistoryPage(page, PAGE_SIZE);
		totalCount = entries.getTotal();
		for (HistoryEntry e : entries.getItems()) {
			videoIds.add(e.getVideoId());
		}
		if (videoIds.size() > 0) {
			// Counted when requested; with 60 in total it reads 25, then 50, then 60, after which
			// HistoryScrollListener requests no more pages.
			loadedCount += videoIds.size();
			idLoader.loadVideos(videoIds);
		} else {
			showList();
		}
	}

	/**
	 * Starts over from page 0 with an empty grid, hiding both the grid and the retry view behind
	 * the progress bar until the first page arrives.
	 */
	final void refresh() {
		// refresh resets loadedCount, like refreshIfIdle.
		page = 0;
		loadedCount = 0;
		videos.clear();
		loadingProgress.setVisibility(View.VISIBLE);
		loadFailedView.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		loadPage();
	}

	final void showList() {
		loadingProgress.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();

		editing = false;
	}

	/**
	 * With nothing loaded the retry view appears; if earlier pages are on screen they stay, and
	 * only a toast reports the failure.
	 */
	final void showEmpty() {
		loadingProgress.setVisibility(View.GONE);
		if (videos.size() == 0)
			loadFailedView.setVisibility(View.VISIBLE);
		else {
			showToast(R.string.loadfailed);
		}

		editing = false;
	}

	/**
	 * Removes the entry from stored history by id, then removes the same object from the grid.
	 */
	public void removeVideo(Video v) {
		historyService.removeHistory(v.getId());
		videos.remove(v);
		adapter.notifyDataSetChanged();
	}

	private void confirmClear() {

		ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity());
		confirmDialog.setTitle(R.string.clear);
		confirmDialog.setMessage(R.string.sure_clear);
		confirmDialog.setCanceledOnTouchOutside(false);
		// Setting OK Button
		confirmDialog.setPositiveButton(R.string.sure, new ClearConfirmListener(this));
		// Setting cancel Button
		confirmDialog.setNegativeButton(R.string.cancel, new ClearCancelListener(this));

		// Showing Alert Message
		confirmDialog.show();
	}

	/**
	 * Reloads from page 0 without showing the progress bar, and does nothing while in edit mode or
	 * while a page is loading.
	 */
	public void refreshIfIdle() {
		if (!editing) {
			page = 0;
			loadedCount = 0;
			videos.clear();
			loadPage();
		}

	}

	private BroadcastReceiver receiver = new EditDismissReceiver(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
		adService.removeListener(adListener);
	}
	
	@Override
	public void onResume() {
		// Re-reads the ad load state on resume, because adListener only reports changes.
		super.onResume();
		if(adService.isAdLoaded())
			adIconRight.setVisibility(View.VISIBLE);
		else
			adIconRight.setVisibility(View.GONE);
	}
}
