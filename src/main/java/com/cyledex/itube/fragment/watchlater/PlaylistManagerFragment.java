/*
 * Shows the signed-in user's YouTube playlists as a paged list with create, open and delete
 * actions. PlaylistManager does the network work and reports back through PlaylistHandler, whose
 * message codes decide whether a page is appended, an error shown, the list reloaded or a batch
 * delete continued. The playlists list is shared with the adapter and with the listeners in this
 * package, and the isLoading flag gates scroll-driven paging. Edit mode puts a SelectionBar in
 * MainActivity.dialog for multi-select deletion.
 */
package com.cyledex.itube.fragment.watchlater;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.LiveBlurListView;
import com.zenvatix.widget.SelectionBar;
import com.google.api.services.youtube.model.Playlist;
import com.cyledex.core.WallManager;
import com.cyledex.itube.adapter2.PlaylistAdapter;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.youtube.PlaylistManager;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaRecord;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlaylistManagerFragment extends BaseFragment implements
		View.OnClickListener, AbsListView.OnScrollListener {
	/**
	 * Backing list shared with the adapter; pages are appended to it, and it is cleared before a
	 * full reload after a create or a refresh broadcast.
	 */
	List<Playlist> playlists = new ArrayList<Playlist>();
	/**
	 * Broadcast action that the registered receiver answers by clearing and reloading the
	 * playlists.
	 */
	public static final String REFRESH_ACTION = "com.netpower.refreshmyplaylist";
	private AuthService oauthService;
	String accessToken;
	private TextView addPlaylistButton;
	View rootView;
	private ImageView postcardButton;

	/**
	 * True while a page request is in flight or edit mode is on; onScrollStateChanged requests no
	 * further page while it is set.
	 */
	private boolean isLoading;
	/**
	 * One past the index of the last visible row, kept by onScroll.
	 */
	private int lastVisibleItem;
	private ProgressBar progressBar;
	private TextView loadFailedView;
	private LiveBlurListView listView;
	private TextView titleView;
	PlaylistAdapter adapter;

	private TextView editButton;
	/**
	 * The batch being deleted in edit mode; deleteIndex is the position of the request in flight,
	 * advanced by handler case 400.
	 */
	List<Playlist> selectedPlaylists;
	PlaylistManager playlistService;
	/**
	 * The playlist of a single delete, located again by indexOf when its success message arrives.
	 */
	private Playlist currentPlaylist;
	int deleteIndex;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView.
		getActivity().unregisterReceiver(refreshReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_subscription, container,
				false);
		oauthService = (AuthService) WallManager.getInstance().getService(
				"ITUBE_OAUTH_SERVICE");
		accessToken = oauthService.getAccessToken();
		// playlistService must exist before initViews, because initViews calls reload, which
		// starts the first request.
		playlistService = new PlaylistManager(new PlaylistHandler());
		initViews();

		listView.setOnItemClickListener(new PlaylistItemClickListener4(this));

		IntentFilter filter = new IntentFilter(REFRESH_ACTION);
		getActivity().registerReceiver(refreshReceiver, filter);

		return rootView;
	}

	private void initViews() {
		titleView = (TextView) rootView
				.findViewById(R.id.title_tv);
		titleView.setText(R.string.playlist);

		listView = (LiveBlurListView) rootView.findViewById(R.id.list_view);

		// The header blur spans the top bar plus the add-playlist bar; the footer blur spans the
		// bottom bar.
		int headerBlurHeight = getResources().getDimensionPixelSize(
				R.dimen.top_bar_height)
				+ getResources().getDimensionPixelSize(
						R.dimen.playlist_addbar_height);
		int footerBlurHeight = getResources().getDimensionPixelSize(
				R.dimen.bottom_bar_height);
		listView.setFooterBlurHeight(footerBlurHeight);
		listView.setHeaderBlurHeight(headerBlurHeight);

		progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress);
		loadFailedView = (TextView) rootView.findViewById(R.id.load_failed);
		loadFailedView.setOnClickListener(new RetryLoadClickListener(this));

		adapter = new PlaylistAdapter(getActivity(), playlists);
		listView.setAdapter(adapter);

		// Starts the first page load before the scroll listener is attached.
		reload();

		listView.setOnScrollListener(this);

		editButton = (TextView) rootView
				.findViewById(R.id.right_text);
		editButton.setText(R.string.edit);
		editButton.setVisibility(View.VISIBLE);
		editButton.setOnClickListener(this);
		addPlaylistButton = (TextView) rootView
				.findViewById(R.id.add_playlist);
		addPlaylistButton.setVisibility(View.VISIBLE);

		addPlaylistButton.setOnClickListener(this);
		postcardButton = (ImageView) rootView
				.findViewById(R.id.sendpostcard);
		postcardButton.setOnClickListener(new ShareClickListener(this));

		// The postcard button is only shown until the end of January 2015.
		DateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date1 = fm.parse("2015-01-31 00:00:00");
			long time = System.currentTimeMillis();
			if (time > date1.getTime()) {
				postcardButton.setVisibility(View.INVISIBLE);
			} else {
				postcardButton.setVisibility(View.VISIBLE);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Packs the playlist into a MediaRecord: id as title, playlist title as artist, medium
	 * thumbnail URL as url, item count as duration and the access token as path. The detail
	 * fragment is added over the details container and put on the back stack, so Back removes it.
	 */
	public void openPlaylist(Playlist playlist) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		PlaylistDetailTabletFragment detailFragment = new PlaylistDetailTabletFragment();
		Bundle bundle = new Bundle();
		MediaRecord record = new MediaRecord();
		record.setTitle(playlist.getId());
		record.setArtist(playlist.getSnippet().getTitle());
		record.setUrl(playlist.getSnippet().getThumbnails().getMedium()
				.getUrl());
		record.setDuration(playlist.getContentDetails().getItemCount());
		record.setPath(accessToken);
		bundle.putSerializable("VideoList", record);
		detailFragment.setArguments(bundle);

		ft.setCustomAnimations(R.anim.frg_left_in, R.anim.frg_left_out,
				R.anim.frg_left_out, R.anim.frg_right_in);
		ft.add(R.id.details, detailFragment, "myplaylist_detail_fragment");

		ft.addToBackStack("myplaylist_detail_fragment");
		ft.commit();

		return;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add_playlist) {
			new AddPlaylistDialog(getActivity()).show();
		} else if (v.getId() == R.id.right_text) {
			// Passes the current multi-select state, which setEditMode inverts.
			setEditMode(adapter.isMultiSelectMode());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Created with the fragment, so it exists before onCreateView registers it.
	 */
	private BroadcastReceiver refreshReceiver = new RefreshReceiver2(this);

	private void loadPlaylists() {
		isLoading = true;
		playlistService.loadPlaylists(accessToken);
	}

	final void reload() {
		listView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		loadFailedView.setVisibility(View.GONE);

		// An empty page token asks for the first page.
		playlistService.setPageToken("");
		loadPlaylists();
	}

	private void showList() {
		isLoading = false;
		progressBar.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}

	private void showLoadError() {
		isLoading = false;
		progressBar.setVisibility(View.GONE);
		// With nothing listed yet the retry view appears; with rows already shown only a toast
		// appears, so the list stays.
		if (playlists.size() == 0) {
			loadFailedView.setVisibility(View.VISIBLE);
		} else {
			showToast(R.string.loadfailed);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		String pageToken = playlistService.getPageToken();
		// Example: first visible row 10 and 5 visible rows give 15; with 15 rows in the list the
		// next page loads once scrolling stops, but only if no load is running and the service
		// still holds a non-null page token.
		if (lastVisibleItem == view.getCount() && scrollState == SCROLL_STATE_IDLE
				&& !isLoading && pageToken != null) {
			loadPlaylists();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}

	public void createPlaylist(String name, String description) {
		playlistService.createPlaylist(accessToken, name, description);
	}

	public void confirmDelete(Playlist playlist) {
		AlertDialog.Builder bld = new AlertDialog.Builder(getActivity(),
				AlertDialog.THEME_HOLO_LIGHT);
		bld.setTitle(getString(R.string.dlg_delete_title, playlist.getSnippet().getTitle()));
		bld.setMessage(R.string.dlg_delete_message);
		bld.setPositiveButton(R.string.sure, new DeletePlaylistListener(this, playlist));
		bld.setNegativeButton(R.string.cancel, new DialogNoOpListener(this));
		AlertDialog dialog = bld.create();
		// The dialog closes only through its buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void deletePlaylist(Playlist playlist) {
		// Remembered so that case 400 can remove this row when the delete succeeds.
		currentPlaylist = playlist;
		playlistService.deletePlaylist(accessToken, playlist.getId());
	}

	/**
	 * Dialog for a new playlist; both name and description are required, and a blank field shows a
	 * toast and leaves the dialog open.
	 */
	public class AddPlaylistDialog extends Dialog implements View.OnClickListener {

		private Button negativeButton;
		private Button positiveButton;

		private TextView titleView;
		private EditText nameInput;
		private EditText descriptionInput;

		public AddPlaylistDialog(Context context, int theme) {
			super(context, theme);
			initViews();
			setCanceledOnTouchOutside(false);
		}

		public AddPlaylistDialog(Context context) {
			this(context, R.style.FullHeightDialog);
		}

		protected void initViews() {
			setContentView(R.layout.dlg_add_playlist);

			titleView = (TextView) findViewById(R.id.tv_title);

			nameInput = (EditText) findViewById(R.id.playlistname);
			descriptionInput = (EditText) findViewById(R.id.playlistdes);

			positiveButton = (Button) findViewById(R.id.btn_positive);
			negativeButton = (Button) findViewById(R.id.btn_negative);

			positiveButton.setOnClickListener(this);
			negativeButton.setOnClickListener(this);

			positiveButton
					.setText(getContext().getResources().getString(R.string.sure));
			negativeButton.setText(getContext().getResources().getString(
					R.string.cancel));
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.btn_positive:
				String name = nameInput.getText().toString();
				String description = descriptionInput.getText().toString();
				if (TextUtils.isEmpty(name)) {
					showToast(R.string.input_name_pls);
				} else if (TextUtils.isEmpty(description)) {
					showToast(R.string.input_description_pls);
				} else {
					// Handler case 200 then reloads the list so the new playlist appears.
					playlistService
							.createPlaylist(accessToken, name, description);
					dismiss();
				}
				break;
			case R.id.btn_negative:
				dismiss();
				break;
			}
		}
	}

	public class PlaylistHandler extends Handler {

		/**
		 * The no-argument form binds to the calling thread's Looper; onCreateView creates it on
		 * the main thread, so messages update views there.
		 */
		public PlaylistHandler() {
			super();
		}

		public PlaylistHandler(Looper L) {
			super(L);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// loading failed
			case 101:
				showLoadError();
				if (pageBar != null) {
					pageBar.dismiss();
				}
				break;

			// playlists loaded
			case 102: {
				List<Playlist> playlistRet = (List<Playlist>) msg.obj;
				playlists.addAll(playlistRet);
				showList();
			}
				break;
			// Codes 102, 103 and 104 are handled alike: the page in msg.obj is appended and the
			// list shown.
			case 103: {
				List<Playlist> playlistRet = (List<Playlist>) msg.obj;
				playlists.addAll(playlistRet);
				showList();
			}
				break;
			case 104: {
				List<Playlist> playlistRet = (List<Playlist>) msg.obj;
				playlists.addAll(playlistRet);
				showList();
			}
				break;
			// playlist created
			case 200:
				// Cleared, then refetched from the first page; showList runs when that page
				// arrives.
				playlists.clear();
				showToast(R.string.add_success);
				playlistService.setPageToken("");
				playlistService.loadPlaylists(accessToken);
				break;
			// deleting failed
			case 404:
				showToast(R.string.delete_failed);
				if (pageBar != null) {
					pageBar.dismiss();
				}
				break;
			// a playlist deleted; in edit mode continue with the next selected one
			case 400:
				if (!adapter.isMultiSelectMode()) {
					adapter.removeItem(playlists.indexOf(currentPlaylist));
					if (pageBar != null) {
						pageBar.dismiss();
					}
					adapter.notifyDataSetChanged();
					break;
				}
				// Example with three selected: after the first success deleteIndex becomes 1, the
				// bar shows the progress text plus "1/3" and the second delete is sent; after the
				// third deleteIndex is 3, equal to the size, so the batch ends.
				adapter.removeItem(playlists.indexOf(selectedPlaylists.get(deleteIndex)));
				deleteIndex++;
				pageBar.messageView.setText(getActivity().getString(
						R.string.delete_already)
						+ deleteIndex
						+ "/"
						+ selectedPlaylists.size());
				if (deleteIndex < selectedPlaylists.size()) {
					playlistService.deletePlaylist(accessToken,
							selectedPlaylists.get(deleteIndex).getId());
				} else {
					Toast.makeText(getActivity(), R.string.delete_successed,
							Toast.LENGTH_LONG).show();
					// Ending the batch closes the selection bar, leaves multi-select and restores
					// the edit and add buttons, as setEditMode does when leaving edit mode.
					if (MainActivity.dialog != null) {
						MainActivity.dialog.dismiss();
					}
					adapter.setMultiSelectMode(false);
					isLoading = false;
					editButton.setText(R.string.edit);
					addPlaylistButton.setVisibility(View.VISIBLE);
					pageBar.dismiss();
				}
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	// Leaves edit mode when it is active, otherwise enters it.
	private void setEditMode(boolean edit) {
		adapter.setMultiSelectMode(!edit);
		if (edit) {
			addPlaylistButton.setVisibility(View.VISIBLE);
			isLoading = false;
			editButton.setText(R.string.edit);
			MainActivity.dialog.dismiss();
		} else {
			addPlaylistButton.setVisibility(View.GONE);
			// Set while editing so scrolling to the end requests no page during selection.
			isLoading = true;
			// A new SelectionBar is created on each entry to edit mode and kept in
			// MainActivity.dialog, where the item click listener updates its labels.
			MainActivity.dialog = new SelectionBar(getActivity(), false, rootView);
			MainActivity.dialog.deleteButton.setOnClickListener(new DeleteClickListener2(this));
			MainActivity.dialog.selectAllButton.setOnClickListener(new SelectAllClickListener2(this));
			editButton.setText(R.string.cancel);
		}
	}

}
