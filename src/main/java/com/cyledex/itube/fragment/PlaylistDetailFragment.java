/*
 * Shows the videos of a playlist, passed in as a serialized MediaRecord. Pages are loaded through
 * a PlaylistItemLoader, whose results arrive as messages on PlaylistHandler. Users can play all
 * videos or enter multi-select mode to add selected videos elsewhere; the shared selection bar
 * hides its delete button here. An ad button in the top bar follows the interstitial ad service,
 * through AdStateListener callbacks and a check on each resume. The editing flag blocks paging
 * while a page request is out or multi-select is on, and is cleared when a page or a failure
 * arrives.
 */
package com.cyledex.itube.fragment;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvatix.component.BaseActivity;
import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.LiveBlurListView;
import com.zenvatix.widget.SelectionBar;
import com.google.api.services.youtube.model.Video;
import com.cyledex.core.WallManager;
import com.cyledex.itube.adapter.VideoListAdapter;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.service.InterstitialAdService;
import com.cyledex.itube.service.InterstitialAdService.InterstitialAdListener;
import com.cyledex.itube.youtube.PlaylistItemLoader;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaRecord;

import java.util.ArrayList;
import java.util.List;

public class PlaylistDetailFragment extends BaseFragment implements
		OnClickListener, OnScrollListener {

	private static final String TAG = "Channel_PlaylistDetailFragment";
	/**
	 * Package-private so that the listener classes can set and read it.
	 */
	List<Video> selectedVideos;
	
	private PlaylistItemLoader loader;
	LiveBlurListView listView;
	VideoListAdapter adapter;
	/**
	 * Hidden or shown by onScroll according to scroll direction.
	 */
	private Button backToTopButton;
	/**
	 * The same list object is handed to the adapter, so appended pages appear after a notify.
	 */
	List<Video> videos = new ArrayList<Video>();
	private com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaRecord playlist;
	private TextView loadFailedText;
	private ProgressBar loadingProgress;
	private TextView titleText;
	private ImageView leftButton;
	TextView rightText;
	private View playlistBar;
	/**
	 * True only while the finger drags the list.
	 */
	private boolean scrolling = false;
	/**
	 * The first visible row recorded at the last change during a drag, used to tell up from down.
	 */
	private int lastFirstVisible;
	/**
	 * One past the last visible row index; it equals the row count at the end of the list.
	 */
	private int lastVisibleItem;
	/**
	 * True while a page request is pending or multi-select is on; it prevents further page
	 * requests.
	 */
	private boolean editing;

	private InterstitialAdService adManager;
	/**
	 * Package-private so AdStateListener can toggle its visibility.
	 */
	ImageView adButton;
	/**
	 * Read from the "come_from_widget" argument. When true, no footer blur is set.
	 */
	private boolean fromWidget;
	private View rootView;
	/**
	 * Added to the ad service in onCreateView and removed in onDestroyView.
	 */
	private InterstitialAdListener adListener = new AdStateListener(this);
	private BroadcastReceiver editReceiver = new SearchEditDialogReceiver(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Paired with the unregister in onDestroy.
		getActivity().registerReceiver(editReceiver,
				new IntentFilter("clse edit dialog!"));
		LayoutInflater inf = (LayoutInflater) getActivity().getSystemService(
				Service.LAYOUT_INFLATER_SERVICE);
		rootView = inf.inflate(R.layout.channel_playlist_detail, container,
				false);
		playlist = (com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaRecord) getArguments()
				.getSerializable("VideoList");
		AuthService oAuthService = (AuthService) WallManager.getInstance()
				.getService("ITUBE_OAUTH_SERVICE");
		// Must be read before setupViews, which branches on it.
		fromWidget = getArguments().getBoolean("come_from_widget");
		// Created before setupViews, because reload inside it uses the loader.
		loader = new PlaylistItemLoader( new PlaylistHandler());
		// Emptied before the first page is requested, so a view created again on the same fragment
		// does not append a page to entries left from an earlier view.
		videos.clear();
		setupViews();

		// The ad button is looked up after addListener is called, so an early load callback could
		// reach a null adButton.
		adManager = (InterstitialAdService) WallManager.getInstance().getService("ITUBE_INTERSTITIALAD_SERVICE");
		// Removed again in onDestroyView, so callbacks stop once the view is gone.
		adManager.addListener(adListener);
		adButton = (ImageView) rootView.findViewById(R.id.right_btn);
		return rootView;
	}

	private void setupViews() {
		leftButton = (ImageView) rootView.findViewById(R.id.left_btn);
		leftButton.setVisibility(View.VISIBLE);
		listView = (LiveBlurListView) rootView.findViewById(R.id.list_view);
		// The header blur covers the top bar plus the playlist bar.
		int headerBlurHeight = getResources().getDimensionPixelSize(R.dimen.top_bar_height) +
				getResources().getDimensionPixelSize(R.dimen.playlist_bar_height);
		
		listView.setHeaderBlurHeight(headerBlurHeight);
		// The footer blur is set only when not opened from the widget. With promo enabled it grows
		// by 50 dp; for example, at density 3.0 it gains 150 px.
		if (!fromWidget) {
			int footerBlurHeight = getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
			ITubeConfigService configService = (ITubeConfigService) WallManager.getInstance().getService("ITUBE_CONFIG_SERVICE");
			if (configService != null && configService.getConfig() != null && configService.getConfig().isPromoEnabled()) {
			    footerBlurHeight = (int) (footerBlurHeight + 50 * getResources().getDisplayMetrics().density);
			}
			listView.setFooterBlurHeight(footerBlurHeight);
		}
		backToTopButton = (Button) rootView.findViewById(R.id.backtotop);
		backToTopButton.setOnClickListener(new PlayAllClickListener(this));
		loadingProgress = (ProgressBar) rootView
				.findViewById(R.id.loading_progress);
		loadFailedText = (TextView) rootView.findViewById(R.id.load_failed);
		loadFailedText.setOnClickListener(new RefreshClickListener3(this));
		titleText = (TextView) rootView.findViewById(R.id.title_tv);
		titleText.setText(playlist.getArtist());
		rightText = (TextView) rootView.findViewById(R.id.right_text);
		rightText.setText(R.string.edit);
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);

		adapter = new VideoListAdapter(getActivity(), videos);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SearchItemClickListener(this));

		// Needs loadingProgress and loadFailedText, which are assigned above.
		reload();

		listView.setOnScrollListener(this);
		playlistBar = rootView.findViewById(R.id.playlist_bar);
		playlistBar.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_btn) {
			dismissEditDialog();
			// Leaving closes any open selection bar first, then pops back.
			getFragmentManager().popBackStack();
		} else if (v.getId() == R.id.playlist_bar) {
			// With nothing to play, a centered toast asks the user to add videos.
			if (videos.size() == 0) {
				Toast toast = Toast.makeText(getActivity(), //
						getResources().getString(
								R.string.novideo_play_please_add),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			((BaseActivity) getActivity()).playVideos(videos);
		} else if (v.getId() == R.id.right_text) {
			// With no videos, the edit toggle does nothing.
			if (videos.size() == 0) {
				return;
			}
			adapter.setMultiSelectMode(!adapter.isMultiSelectMode());
			adapter.notifyDataSetChanged();
			// Leaving multi-select dismisses the static bar made when it was entered.
			if (!adapter.isMultiSelectMode()) {
				rightText.setText(getResources().getString(R.string.edit));
				editing = false;
				MainActivity.dialog.dismiss();
			} else {
				editing = true;
				rightText.setText(R.string.cancel);
				
				MainActivity.dialog = new SelectionBar(getActivity(), true, rootView);
				// This screen offers only add-to and select-all on the bar.
				MainActivity.dialog.deleteButton.setVisibility(View.GONE);
				MainActivity.dialog.addToButton
						.setOnClickListener(new AddToPlaylistClickListener(this));
				MainActivity.dialog.selectAllButton
						.setOnClickListener(new SelectAllToggleListener(this));
			}

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Direction tracking in onScroll runs only during a finger drag.
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			scrolling = true;
		} else {
			scrolling = false;
		}
		String nextPageToken = loader.getPageToken();
		// Example: rows 15 to 19 visible gives lastVisibleItem 20. With 20 rows, a page token and
		// nothing pending, the next page is requested once the list comes to rest.
		if (lastVisibleItem == view.getCount()
				&& scrollState == SCROLL_STATE_IDLE) {
			if (!editing && nextPageToken != null) {
				loadNextPage();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount;
		if (scrolling) {
			// Moving down, for example from row 4 to row 6, hides the button; moving up shows it
			// again.
			if (firstVisibleItem > lastFirstVisible) {
				backToTopButton.setVisibility(View.GONE);
			}
			if (firstVisibleItem < lastFirstVisible) {
				backToTopButton.setVisibility(View.VISIBLE);
			}
			// An unchanged first row returns before the check for the top of the list.
			if (firstVisibleItem == lastFirstVisible) {
				return;
			}
			lastFirstVisible = firstVisibleItem;
		}
		// At the top, the button is always hidden.
		if (firstVisibleItem == 0) {
			backToTopButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the playlist title is passed; editing stays true until a page or a failure arrives.
	 */
	private void loadNextPage() {
		editing = true;
		loader.loadPlaylistVideos(playlist.getTitle());
	}

	/**
	 * Also called by the retry text after a failed first load.
	 */
	final void reload() {
		loadingProgress.setVisibility(View.VISIBLE);
		loadFailedText.setVisibility(View.GONE);
		loadNextPage();
	}

	private void showVideos() {
		editing = false;
		loadingProgress.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Clearing editing lets a later scroll to the end try paging again. An empty list shows the
	 * retry text; otherwise a toast reports the failure and the rows stay.
	 */
	private void showLoadError() {
		editing = false;
		loadingProgress.setVisibility(View.GONE);
		if (videos.size() == 0) {
			loadFailedText.setVisibility(View.VISIBLE);
		} else {
			showToast(R.string.loadfailed);
		}
	}

	/**
	 * Receives loader replies on the looper of the thread that created it, and picks a reaction
	 * from msg.what.
	 */
	public class PlaylistHandler extends Handler {

		public PlaylistHandler() {
			super();
		}

		public PlaylistHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Failure branch: spinner hidden, retry text or toast, and editing cleared.
			case 101:
				PlaylistDetailFragment.this.showLoadError();
				break;
			case 110:
				PlaylistDetailFragment.this.showVideos();
				PlaylistDetailFragment.this.showToast(R.string.no_request_data);
				break;
			case 102:
				// msg.obj must be a List<Video>; it is appended to the list the adapter shares.
				videos.addAll((List<Video>) msg.obj);
				showVideos();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sets the button from the service's current state on each resume, in addition to the
		// callbacks AdStateListener receives.
		if(adManager.isAdLoaded()){
			adButton.setVisibility(View.VISIBLE);
		}else
			adButton.setVisibility(View.GONE);
	}

	@Override
	public void onDestroyView() {
		// Stops ad callbacks before the view and its button go away.
		adManager.removeListener(adListener);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration made in onCreateView.
		getActivity().unregisterReceiver(editReceiver);
	}

}
