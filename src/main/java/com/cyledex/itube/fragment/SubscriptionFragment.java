/*
 * Lists the user's playlists page by page and lets the user open, create and delete them.
 * PlaylistManager does the requests and reports back through PlaylistHandler, whose message codes
 * drive page display, errors, one-at-a-time deletion and creation. Paging depends on the loader's
 * page token and on the loadingMore flag, which also blocks paging during edit mode. A
 * REFRESH_ACTION broadcast, a retry tap and a created playlist each call reload. Edit mode stores
 * a SelectionBar in the static MainActivity.dialog, which the delete and select-all listeners use.
 */
package com.cyledex.itube.fragment;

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
import com.cyledex.itube.adapter.PlaylistAdapter;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.youtube.PlaylistManager;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaRecord;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionFragment extends BaseFragment implements
		View.OnClickListener, AbsListView.OnScrollListener {

	/**
	 * The action PlaylistRefreshReceiver matches; a broadcast carrying it reloads the list while
	 * the receiver is registered.
	 */
	public static final String REFRESH_ACTION = "com.netpower.refreshmyplaylist";
	/**
	 * Hides BaseFragment.rootView; the code in this class reads this field.
	 */
	View rootView;
	private TextView titleView;
	private ImageView leftButton;
	private LiveBlurListView listView;
	private ProgressBar loadingView;
	private TextView loadFailedView;
	/**
	 * Exclusive end of the visible rows, computed as first visible plus visible count and updated
	 * by onScroll.
	 */
	private int lastVisibleEnd;
	PlaylistManager playlistLoader;
	PlaylistAdapter adapter;
	/**
	 * Passed to the adapter when it is created. The code here mutates this list and then calls
	 * notifyDataSetChanged.
	 */
	List<Playlist> playlists = new ArrayList<Playlist>();
	/**
	 * Holds the auth service's access token, which is passed as the user argument to every loader
	 * call.
	 */
	String userId;
	private AuthService oauthService;
	/**
	 * True while a page request is in flight or edit mode is on; either case blocks loading
	 * further pages.
	 */
	private boolean loadingMore;
	private TextView addButton;
	private TextView editButton;
	/**
	 * Position in selectedPlaylists of the playlist whose delete is in flight; the handler
	 * advances it after each success.
	 */
	int deleteIndex;
	List<Playlist> selectedPlaylists;
	private Playlist selectedPlaylist;

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Pairs with the registerReceiver call in onCreateView.
		getActivity().unregisterReceiver(refreshReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		LayoutInflater layoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = layoutInflater.inflate(R.layout.frag_subscription,
				container, false);
		oauthService = (AuthService) WallManager.getInstance().getService(
				"ITUBE_OAUTH_SERVICE");
		leftButton = (ImageView) rootView.findViewById(R.id.left_btn);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		// oauthService has to be fetched first, because userId comes from it.
		this.userId = oauthService.getAccessToken();
		// The no-argument Handler binds to the current thread's looper, so loader results are
		// handled on the thread that creates the view.
		this.playlistLoader = new PlaylistManager(new PlaylistHandler());

		// reload further down uses listView, loadingView and loadFailedView, so all three must be
		// assigned before it runs.
		initViews();
		loadingView = (ProgressBar) rootView
				.findViewById(R.id.loading_progress);
		loadingView.setVisibility(View.VISIBLE);
		loadFailedView = (TextView) rootView.findViewById(R.id.load_failed);
		loadFailedView.setOnClickListener(new RetryClickListener(this));
		listView.setOnItemClickListener(new PlaylistItemClickListener(this));
		
		reload();
		listView.setOnScrollListener(this);
		IntentFilter filter = new IntentFilter(REFRESH_ACTION);
		// refreshReceiver is set by a field initializer, so it already exists when it is
		// registered here.
		getActivity().registerReceiver(refreshReceiver, filter);
		return rootView;
	}

	private void initViews() {

		titleView = (TextView) rootView.findViewById(R.id.title_tv);
		titleView.setText(R.string.playlist);
        this.listView = (LiveBlurListView) this.rootView.findViewById(R.id.list_view);
        int topBarHeight = this.getResources().getDimensionPixelSize(R.dimen.top_bar_height);
        int addBarHeight = this.getResources().getDimensionPixelSize(R.dimen.playlist_addbar_height);
        // The header blur spans the top bar plus the add bar; for example, 48 px and 40 px give 88
        // px.
        this.listView.setHeaderBlurHeight(topBarHeight + addBarHeight);
        int bottomBarHeight = this.getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
        this.listView.setFooterBlurHeight(bottomBarHeight);
		addButton = (TextView) rootView.findViewById(R.id.add_playlist);
		addButton.setVisibility(View.VISIBLE);
		addButton.setOnClickListener(this);
		editButton = (TextView) rootView.findViewById(R.id.right_text);
		editButton.setText(R.string.edit);
		editButton.setVisibility(View.VISIBLE);
		editButton.setOnClickListener(this);
		adapter = new PlaylistAdapter(this.getActivity(), playlists);
		listView.setAdapter(adapter);
	}

	public void openPlaylistDetail(Playlist playlist) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction tx = fragmentManager.beginTransaction();
		EditablePlaylistFragment fragment = new EditablePlaylistFragment();

		Bundle data = new Bundle();
		data.putString("snippet_publishAt", playlist.getSnippet()
				.getPublishedAt().toString());
		// Packs playlist data into a MediaRecord: title carries the playlist id, artist the
		// playlist title, url the medium thumbnail, duration the item count and path the userId.
		MediaRecord mr = new MediaRecord();
		mr.setTitle(playlist.getId());
		mr.setArtist(playlist.getSnippet().getTitle());
		mr.setUrl(playlist.getSnippet().getThumbnails().getMedium().getUrl());
		mr.setDuration(playlist.getContentDetails().getItemCount().longValue());
		mr.setPath(userId);
		data.putSerializable("VideoList", mr);
		fragment.setArguments(data);

		tx.setCustomAnimations(R.anim.frg_left_in, R.anim.frg_left_out,
				R.anim.frg_left_out, R.anim.frg_right_in);

		// The detail screen is added over account_root with its own back-stack entry, so Back
		// returns to this list.
		tx.add(R.id.account_root, fragment, "my_playlist_detail_frag");
		tx.addToBackStack("my_playlist_detail_frag");
		tx.commit();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.left_btn) {
			// Closes any open selection bar before popping, so it does not stay on screen after
			// leaving.
			dismissEditDialog();
			getFragmentManager().popBackStack();
		}else if (viewId == R.id.right_text) {
			// Passes the current mode; setEditMode switches the adapter to the opposite mode.
			this.setEditMode(adapter.isMultiSelectMode());
			adapter.notifyDataSetChanged();
		}else if(viewId == R.id.add_playlist){
			new AddPlaylistDialog(getActivity()).show();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page only when all of these hold: the last row is visible (for example,
		// first 15 plus 5 visible equals a count of 20), the list is idle, loadingMore is false,
		// and the loader's page token is not null.
		String nextPageToken = playlistLoader.getPageToken();
		if (lastVisibleEnd == view.getCount()
				&& scrollState == SCROLL_STATE_IDLE && !loadingMore
				&& nextPageToken != null) {
			loadNextPage();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleEnd,
			int visibleCount, int totalCount) {
		lastVisibleEnd = firstVisibleEnd + visibleCount;
	}

	private void loadNextPage() {
		// Set before the request goes out; showList and showLoadError clear it when the result
		// arrives.
		loadingMore = true;
		playlistLoader.loadPlaylists(userId);
	}

	final void reload() {
		// Hides the list and the error text, shows the spinner and drops the loaded playlists
		// before requesting again.
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		loadFailedView.setVisibility(View.GONE);
		playlists.clear();
		// Resets the loader's page token before the first request.
		playlistLoader.setPageToken("");
		loadNextPage();
	}

	private void showList() {
		loadingMore = false;
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	private void showLoadError() {
		loadingMore = false;
		loadingView.setVisibility(View.GONE);
		// A failure with an empty list shows the tappable retry text; if playlists are already
		// loaded, the list stays and only a toast appears.
		if (playlists.size() == 0) {
			loadFailedView.setVisibility(View.VISIBLE);
		} else {
			showToast(R.string.loadfailed);
		}
	}

	/**
	 * The parameter is the current mode, and the adapter is set to its opposite. Leaving edit mode
	 * restores the add button and paging and closes the bar. Entering edit mode hides the add
	 * button, blocks paging and builds a new selection bar.
	 */
	private void setEditMode(boolean multiSelectMode) {
		adapter.setMultiSelectMode(!multiSelectMode);

		if (multiSelectMode) {
			addButton.setVisibility(View.VISIBLE);
			loadingMore = false;
			editButton.setText(R.string.edit);
			MainActivity.dialog.dismiss();
		} else {
			addButton.setVisibility(View.GONE);
			loadingMore = true;
			// The bar is stored in the static field so that item taps, the delete and select-all
			// listeners and dismissEditDialog can all reach it.
			MainActivity.dialog = new SelectionBar(getActivity(), false, rootView);
			MainActivity.dialog.deleteButton
					.setOnClickListener(new DeleteClickListener3(this));
			MainActivity.dialog.selectAllButton
					.setOnClickListener(new SelectAllClickListener2(this));
			editButton.setText(R.string.cancel);
		}
	}
	
    private BroadcastReceiver refreshReceiver = new PlaylistRefreshReceiver(this);

	public class PlaylistHandler extends Handler {

		public PlaylistHandler() {

		}

		/**
		 * Lets the caller choose the looper; this class itself uses the no-argument constructor.
		 */
		public PlaylistHandler(Looper looper) {
			super(looper);
		}

		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// playlists loaded
			case 102:
				showList();
				// showList has already cleared loadingMore before the new page is appended.
				List<Playlist> loaded = (List<Playlist>) msg.obj;
				playlists.addAll(loaded);
				adapter.notifyDataSetChanged();
				playlistLoader.getPageToken();
				break;
			// loading failed
			case 101:
				showLoadError();
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			// one playlist deleted
			case 400:
				// Removes the deleted playlist by finding its current position in playlists, since
				// earlier removals shift the rows.
				adapter.removeItem(playlists.indexOf(selectedPlaylists
						.get(deleteIndex)));
				deleteIndex++;
				// Progress text: for example, after the second of three deletes it shows the
				// delete_already string followed by "2/3".
				dialog.messageView.setText(new StringBuilder(getActivity()
						.getString(R.string.delete_already)).append(
						deleteIndex).append("/")
						.append(selectedPlaylists.size()).toString());
				// The next delete is sent only after the previous one succeeds, so deletes run one
				// at a time in selection order.
				if (deleteIndex < selectedPlaylists.size()) {
					playlistLoader.deletePlaylist(userId,
							selectedPlaylists.get(deleteIndex).getId());
				} else {
					Toast.makeText(getActivity(),
							R.string.delete_successed, Toast.LENGTH_LONG).show();
					// After the last delete, the fragment leaves edit mode the same way
					// setEditMode(true) does, then closes the progress dialog.
					if (MainActivity.dialog != null) {
						MainActivity.dialog.dismiss();
					}
					adapter.setMultiSelectMode(false);
					editButton.setText(R.string.edit);
					addButton.setVisibility(View.VISIBLE);
					loadingMore = false;
					dialog.dismiss();
				}
				adapter.notifyDataSetChanged();
				break;
			// deleting failed
			case 404:
				// A failure ends the chain; the remaining selected playlists are not sent for
				// deletion.
				showToast(R.string.delete_failed);
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			// playlist created
			case 200:
				showToast(R.string.add_success);
				// Reloads from the first page so that the new playlist appears.
				reload();
				break;
			default:
				break;
			}
		}

	}
	/**
	 * Dialog that collects a name and a description and asks the loader to create a playlist for
	 * userId.
	 */
	public class AddPlaylistDialog extends Dialog implements
	  View.OnClickListener {
		private TextView titleText;
		private EditText nameInput;
		private EditText descriptionInput;
		private Button positiveButton;
		private Button negativeButton;
		public AddPlaylistDialog(Context context, int theme) {
			super(context, theme);
			initViews();
			// Touching outside does not close the dialog; only its buttons or Back do.
			setCanceledOnTouchOutside(false);
		}

		public AddPlaylistDialog(Context context) {
			this(context, R.style.FullHeightDialog);
		}

		protected void initViews() {
			this.setContentView(R.layout.dlg_add_playlist);
			this.titleText = (TextView) findViewById(R.id.tv_title);
			nameInput = (EditText) findViewById(R.id.playlistname);
			descriptionInput = (EditText) findViewById(R.id.playlistdes);			
			this.positiveButton = (Button) findViewById(R.id.btn_positive);
			this.negativeButton = (Button) findViewById(R.id.btn_negative);
			this.positiveButton.setOnClickListener(this);
			this.negativeButton.setOnClickListener(this);
			this.positiveButton.setText(getContext().getResources().getString(
					R.string.sure));
			this.negativeButton.setText(getContext().getResources().getString(
					R.string.cancel));
			
			}

		@Override
		public void onClick(View v) {
			int vId = v.getId();
			if (vId == R.id.btn_positive) {
				String name = nameInput.getText().toString();
				String description = descriptionInput.getText().toString();
				// Both fields are required, and whitespace-only input counts as empty.
				if(TextUtils.isEmpty(name)||name.trim().length()==0){
					showToast( R.string.input_name_pls);
					return;
				}else if(TextUtils.isEmpty(description)||description.trim().length()==0){
					showToast( R.string.input_description_pls);
					return;
				}
				// The dialog closes right away without waiting for the creation result.
				playlistLoader.createPlaylist(userId,name,description);
				dismiss();
			} else if (vId == R.id.btn_negative) {
				dismiss();
			}
		}
	}
}
