/*
 * Shows the videos of one playlist, passed in as a serialized MediaRecord, and pages them in
 * through a VideoSearchLoader. Users can multi-select videos to add them elsewhere or delete them.
 * Loader results come back as messages to EditHandler, which appends pages, reports failures and
 * drives deletion one video at a time. The editing flag serves both paging and selection: it is
 * set while a page request is out or multi-select is on, and it blocks further page loads. The
 * listener classes in this package read and write the package-private fields directly.
 */
package com.cyledex.itube.fragment;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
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
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.service.InterstitialAdService;
import com.cyledex.itube.state.AppState;
import com.cyledex.itube.youtube.VideoSearchLoader;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaRecord;

import java.util.ArrayList;
import java.util.List;

public class EditablePlaylistFragment extends BaseFragment implements
		OnClickListener, OnScrollListener {

	private static final String TAG = "Channel_PlaylistDetailFragment";
	/**
	 * Taken from the record's path and sent with every page request and every delete request.
	 */
	String playlistId;
	/**
	 * Its replies arrive as messages on EditHandler.
	 */
	VideoSearchLoader loader;
	LiveBlurListView listView;
	VideoListAdapter adapter;
	/**
	 * The same list object is handed to the adapter, so pages appended here show up after a
	 * notify.
	 */
	List<Video> videos = new ArrayList<Video>();
	/**
	 * Its title and path identify the playlist in loader calls, and its artist field becomes the
	 * screen title.
	 */
	com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaRecord playlist;
	private TextView loadFailedText;
	private ProgressBar loadingProgress;
	private TextView titleText;
	private ImageView leftButton;
	TextView rightText;
	private View playlistBar;
	/**
	 * One past the index of the last visible row, as computed in onScroll. It equals the row count
	 * when the list is scrolled to the end.
	 */
	private int lastVisibleItem;
	private InterstitialAdService adManager;
	/**
	 * Registered in onCreateView and unregistered in onDestroy.
	 */
	private BroadcastReceiver editReceiver = new EditDialogReceiver(this);
	/**
	 * True while a page request is pending or multi-select is on. While it is true, scrolling to
	 * the end does not request another page.
	 */
	private boolean editing;
	private View rootView;
	// index of the video currently being removed from the playlist
	int deleteIndex;
	/**
	 * Copy of the adapter's selection, set by the add-to and delete listeners; deletion steps
	 * through it by deleteIndex.
	 */
	List<Video> selectedVideos;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Lets an outside broadcast with the close-edit action end multi-select mode through
		// EditDialogReceiver.
		getActivity().registerReceiver(editReceiver,
				new IntentFilter("clse edit dialog!"));
		LayoutInflater inf = (LayoutInflater) getActivity().getSystemService(
				Service.LAYOUT_INFLATER_SERVICE);
		rootView = inf.inflate(R.layout.channel_playlist_detail, container,
				false);
		// The arguments must hold a MediaRecord under "VideoList"; without it, the next line fails
		// on null.
		playlist = (com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaRecord) getArguments()
				.getSerializable("VideoList");
		playlistId = playlist.getPath();
		// The loader must exist before setupViews, because setupViews calls reload, which uses it.
		loader = new VideoSearchLoader(new EditHandler());
		setupViews();
		return rootView;
	}

	private void setupViews() {
		leftButton = (ImageView) rootView.findViewById(R.id.left_btn);
		leftButton.setVisibility(View.VISIBLE);
		listView = (LiveBlurListView) rootView.findViewById(R.id.list_view);
		// The header blur covers the top bar plus the playlist bar.
		int headerBlurHeight = getResources().getDimensionPixelSize(
				R.dimen.top_bar_height)
				+ getResources()
						.getDimensionPixelSize(R.dimen.playlist_bar_height);
		int footerBlurHeight = getResources().getDimensionPixelSize(
				R.dimen.bottom_bar_height);
		ITubeConfigService configService = (ITubeConfigService) WallManager
				.getInstance().getService("ITUBE_CONFIG_SERVICE");
		// When the config service reports promo enabled, the footer blur grows by 50 dp. For
		// example, at density 2.0 a 100 px bottom bar becomes 200 px, and the result is truncated
		// to int.
		if (configService != null && configService.getConfig() != null
				&& configService.getConfig().isPromoEnabled()) {
			footerBlurHeight = (int) (footerBlurHeight + 50
					* getResources().getDisplayMetrics().density);
		}
		listView.setFooterBlurHeight(footerBlurHeight);
		listView.setHeaderBlurHeight(headerBlurHeight);
		rightText = (TextView) rootView.findViewById(R.id.right_text);
		rightText.setText(R.string.edit);
		rightText.setVisibility(View.VISIBLE);
		// actionButton is inherited; onScroll hides or shows it, and a tap scrolls the list back
		// to the top.
		actionButton = (Button) rootView.findViewById(R.id.backtotop);
		actionButton.setOnClickListener(new ScrollToTopClickListener(this));
		loadingProgress = (ProgressBar) rootView
				.findViewById(R.id.loading_progress);
		loadFailedText = (TextView) rootView.findViewById(R.id.load_failed);
		loadFailedText.setOnClickListener(new RetryClickListener3(this));
		titleText = (TextView) rootView.findViewById(R.id.title_tv);
		titleText.setText(playlist.getArtist());
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		rightText.setText(getResources().getString(R.string.edit));
		rightText.setOnClickListener(this);
		rightText.setVisibility(View.VISIBLE);
		leftButton.setVisibility(View.VISIBLE);

		adapter = new VideoListAdapter(getActivity(), videos);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));

		// Shows the spinner and requests the first page. This needs loader, loadingProgress and
		// loadFailedText, which are all assigned above.
		reload();

		listView.setOnScrollListener(this);
		playlistBar = rootView.findViewById(R.id.playlist_bar);
		playlistBar.setOnClickListener(this);

	}

	/**
	 * Receives loader replies on the looper of the thread that created it, which for the
	 * no-argument constructor is the one running onCreateView. Each branch picks its reaction from
	 * msg.what.
	 */
	public class EditHandler extends Handler {

		public EditHandler() {
			super();
		}

		public EditHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Failure: editing is set back to the multi-select state, so paging resumes only when
			// not selecting. Any progress dialog left open by a running delete is also closed.
			case 101:
				editing = adapter.isMultiSelectMode();
				showLoadError();
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			// The list is shown as it stands, and a no_request_data toast is added.
			case 110:
				EditablePlaylistFragment.this.showVideos();
				EditablePlaylistFragment.this
						.showToast(R.string.no_request_data);
				break;
			// msg.obj must be a List<Video>. It is appended in place, and showVideos then notifies
			// the adapter and clears editing.
			case 102:
				videos.addAll((List<Video>) msg.obj);
				showVideos();
				break;
			// deleteIndex must point at the video whose removal just finished. Its row is found in
			// videos by equality, so that video must still be in the list.
			case 103:
				// one selected video was removed; continue with the next one
				adapter.removeItem(videos.indexOf(selectedVideos.get(deleteIndex)));

				// Example with 3 selected: after the first reply deleteIndex is 1 and the dialog
				// shows the delete_already text followed by 1/3. After the third reply it is 3,
				// which is not below 3, so the finishing branch runs.
				deleteIndex++;
				dialog.messageView.setText(getActivity().getString(
						R.string.delete_already)
						+ deleteIndex + "/" + selectedVideos.size());

				// Each removal is requested only after the previous one is confirmed, so requests
				// never overlap.
				if (deleteIndex < selectedVideos.size()) {
					Video video = selectedVideos.get(deleteIndex);
					loader.loadVideosWithToken(video.getId(), playlistId,
							playlist.getTitle());
				} else {
					// All done: a toast is shown, the shared selection bar closes, multi-select
					// and editing are cleared, the label returns to edit and the progress dialog
					// is dismissed.
					Toast.makeText(getActivity(), R.string.delete_successed,
							Toast.LENGTH_LONG).show();
					if (MainActivity.dialog != null) {
						
						MainActivity.dialog.dismiss();
					}
					adapter.setMultiSelectMode(false);
					editing = false;
					rightText.setText(R.string.edit);
					dialog.dismiss();
				}
				// Runs after every step, so each removed row disappears as soon as its reply
				// arrives.
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_btn) {
			dismissEditDialog();
			getFragmentManager().popBackStack();
			// If the shared safeSearchEnabled flag is set, leaving also broadcasts a refresh
			// action for the playlist screen. The flag is then cleared, so this happens once per
			// setting.
			if (AppState.SearchFilters.safeSearchEnabled) {
				getActivity().sendBroadcast(
						new Intent("com.netpower.refreshmyplaylist"));
				AppState.SearchFilters.safeSearchEnabled = false;
			}
		} else if (v.getId() == R.id.right_text) {
			// With no videos, the edit toggle does nothing.
			if (videos.size() == 0) {
				return;
			}
			adapter.setMultiSelectMode(!adapter.isMultiSelectMode());
			adapter.notifyDataSetChanged();
			// Leaving multi-select dismisses MainActivity.dialog, the static bar created when
			// multi-select was entered. This branch expects that bar to exist.
			if (!adapter.isMultiSelectMode()) {
				rightText.setText(getResources().getString(R.string.edit));
				editing = false;
				MainActivity.dialog.dismiss();
			} else {
				editing = true;
				rightText.setText(R.string.cancel);
				
				// A new selection bar replaces whatever MainActivity.dialog held. Its add-to,
				// delete and select-all buttons are wired to this fragment's listeners.
				MainActivity.dialog = new SelectionBar(getActivity(), true, rootView);
				MainActivity.dialog.addToButton
						.setOnClickListener(new AddToClickListener2(this));
				MainActivity.dialog.deleteButton
						.setOnClickListener(new DeleteClickListener4(this));
				MainActivity.dialog.selectAllButton
						.setOnClickListener(new SelectAllClickListener3(this));
			}

		} else if (v.getId() == R.id.playlist_bar) {
			// With nothing to play, a centered toast asks the user to add videos instead.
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
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The inherited loading flag is true only while the finger drags the list; onScroll uses
		// it to track scroll direction.
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			loading = true;
		} else {
			loading = false;
		}
		String nextPageToken = loader.getPageToken();
		// Example: rows 15 to 19 visible gives lastVisibleItem 20. If the list holds 20 rows and
		// has come to rest, a next page is requested, provided the loader still has a page token
		// and nothing is pending.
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
		// For example, first row 15 with 5 rows visible gives 20.
		lastVisibleItem = firstVisibleItem + visibleItemCount;
		if (loading) {
			// During a drag, moving down, for example from row 4 to row 6, hides the button, and
			// moving back up shows it. The new first row is stored in the inherited position
			// field.
			if (firstVisibleItem > position) {
				actionButton.setVisibility(View.GONE);
			}
			if (firstVisibleItem < position) {
				actionButton.setVisibility(View.VISIBLE);
			}
			// An unchanged first row returns before the check for the top of the list.
			if (firstVisibleItem == position) {
				return;
			}
			position = firstVisibleItem;
		}
		// At the top, the back-to-top button is always hidden.
		if (firstVisibleItem == 0) {
			actionButton.setVisibility(View.GONE);
		}
	}

	/**
	 * editing stays true until showVideos or the failure branch of EditHandler resets it. This
	 * keeps a second page request from starting meanwhile.
	 */
	private void loadNextPage() {
		editing = true;
		loader.loadChannelVideos(playlist.getTitle(), playlistId);
	}

	/**
	 * Also used by the retry text: it hides the error, shows the spinner and requests a page.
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
	 * With an empty list, the tappable retry text is shown. Otherwise the loaded rows stay in
	 * place and only a toast reports the failure.
	 */
	private void showLoadError() {
		loadingProgress.setVisibility(View.GONE);
		if (videos.size() == 0) {
			loadFailedText.setVisibility(View.VISIBLE);
		} else {
			showToast(R.string.loadfailed);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(editReceiver);
	}
}
