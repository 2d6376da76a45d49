/*
 * Shows a playlist's videos in a paged grid. onCreateView registers the edit broadcast receiver,
 * reads the MediaRecord from the "VideoList" argument and creates a PlaylistItemLoader whose
 * results come back as messages to DetailHandler, which appends each page to the videos list that
 * backs VideoGridAdapter. When the grid comes to rest at its end and the loader still has a page
 * token, the next page is requested, and the loading flag keeps requests from overlapping. The
 * edit button toggles multi-select with a SelectionBar whose delete button is hidden, leaving only
 * add-to and select-all. The ad listener is removed in onDestroyView and the receiver in
 * onDestroy.
 */
package com.cyledex.itube.fragment.watchlater;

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
import com.zenvatix.widget.LiveBlurGridView;
import com.zenvatix.widget.SelectionBar;
import com.google.api.services.youtube.model.Video;
import com.cyledex.core.WallManager;
import com.cyledex.itube.adapter2.VideoGridAdapter;
import com.cyledex.itube.service.InterstitialAdService;
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.youtube.PlaylistItemLoader;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaRecord;

import java.util.ArrayList;
import java.util.List;

public class PlaylistDetailFragment extends BaseFragment implements OnClickListener, OnScrollListener {
    private static final String TAG = "Channel_PlaylistDetailFragment_Tablet";
    private View rootView;
    LiveBlurGridView videoGrid;
    VideoGridAdapter adapter;

    private TextView playlistBar;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView errorView;
    private Button backToTopButton;
    /**
     * The adapter holds this same list, so pages must be added to it in place; replacing the list
     * would leave the grid showing the old one.
     */
    List<Video> videos = new ArrayList<Video>();

    /**
     * True only while a finger drags the grid; flings and idle set it false, so onScroll moves the
     * back-to-top button only on touch scrolls.
     */
    private boolean scrolling;

    /**
     * Position one past the last visible item; it equals the item count exactly when the grid's
     * end is on screen.
     */
    private int lastVisibleItem;
    private PlaylistItemLoader videoListRequester;
    /**
     * True while a page request is pending and also while multi-select is on, so reaching the end
     * in either case starts no request.
     */
    private boolean loading;
    /**
     * Holds the first visible item position seen at the previous touch-scroll step, not a pixel
     * offset.
     */
    private int lastScrollY;
    private ImageView leftButton;
    private MediaRecord playlistData;

    TextView editButton;

    private InterstitialAdService adService;
    
    /**
     * Kept in a field so the same instance passed to addListener can be removed in onDestroyView.
     */
    private InterstitialAdService.InterstitialAdListener adListener = new BarVisibilityListener(this);
    ImageView adIcon;

    /**
     * playlistData and videoListRequester must be set before setupViews, because setupViews reads
     * the record and calls startLoading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity().registerReceiver(editReceiver, new IntentFilter("clse edit dialog!"));
        rootView = inflater.inflate(R.layout.channel_playlist_detail_tablet, container, false);
        playlistData = (MediaRecord) getArguments().getSerializable("VideoList");
        // The no-argument Handler constructor binds to the current thread's looper; onCreateView
        // runs on the UI thread, so messages are handled there.
        videoListRequester = new PlaylistItemLoader(new DetailHandler());

        setupViews();

        // Looked up by key; onResume and onDestroyView use this reference without further checks.
        adService = (InterstitialAdService) WallManager.getInstance().getService("ITUBE_INTERSTITIALAD_SERVICE");
        adService.addListener(adListener);

        adIcon = (ImageView) rootView.findViewById(R.id.right_btn);
        return rootView;
    }

    private void setupViews() {

        leftButton = (ImageView) rootView.findViewById(R.id.left_btn);
        leftButton.setOnClickListener(this);
        leftButton.setVisibility(View.VISIBLE);

        videoGrid = (LiveBlurGridView) rootView.findViewById(R.id.grid_view);
        // Sum of the top bar and playlist bar heights in pixels, e.g. 96 + 80 = 176, so the header
        // blur covers both bars.
        int topPadding = getResources().getDimensionPixelSize(R.dimen.top_bar_height)
                + getResources().getDimensionPixelSize(R.dimen.playlist_bar_height);
        videoGrid.setHeaderBlurHeight(topPadding);
        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
        ITubeConfigService configService = (ITubeConfigService) WallManager.getInstance().getService(
                "ITUBE_CONFIG_SERVICE");
        if (configService != null && configService.getConfig() != null && configService.getConfig().isBannerEnabled())
            bottomPadding = (int) (bottomPadding + 50 * getResources().getDisplayMetrics().density);

        progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        errorView = (TextView) rootView.findViewById(R.id.load_failed);
        errorView.setOnClickListener(new ReloadClickListener(this));

        editButton = (TextView) rootView.findViewById(R.id.right_text);
        editButton.setText(R.string.edit);
        editButton.setVisibility(View.VISIBLE);
        editButton.setOnClickListener(this);

        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        // The header shows the record's artist field, while loadVideos passes its title field to
        // the loader.
        titleView.setText(playlistData.getArtist());

        adapter = new VideoGridAdapter(getActivity(), videos);
        videoGrid.setAdapter(adapter);
        videoGrid.setOnItemClickListener(new VideoItemClickListener3(this));

        backToTopButton = (Button) rootView.findViewById(R.id.backtotop);
        backToTopButton.setOnClickListener(new StackFromBottomClickListener2(this));
        videoGrid.setOnItemLongClickListener(new VideoLongClickListener(this));
        // startLoading touches progressBar and errorView, so it must come after their lookups
        // above.
        startLoading();
        videoGrid.setOnScrollListener(this);

        playlistBar = (TextView) rootView.findViewById(R.id.playlist_bar);
        playlistBar.setOnClickListener(this);
    }

    /**
     * Receives clicks from the back button, the playlist bar and the edit text, all of which set
     * this fragment as their listener in setupViews.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            dismissDialog();
            getFragmentManager().popBackStack();
        } else if (v.getId() == R.id.playlist_bar) {

            // Playing needs at least one loaded video; otherwise a centered toast asks the user to
            // add some.
            if (videos.size() == 0) {
                Toast toast = Toast.makeText(getActivity(),
                        getResources().getString(R.string.novideo_play_please_add), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                ((BaseActivity) getActivity()).playVideos(videos);
            }
        } else if (v.getId() == R.id.right_text) {
            // Edit toggle: with no videos the mode is never entered.
            if (videos.size() == 0)
                return;

            adapter.setMultiSelectMode(!adapter.isMultiSelectMode());
            adapter.notifyDataSetChanged();

            // Leaving the mode clears loading so paging can resume, and dismisses the selection
            // bar created when the mode was entered.
            if (!adapter.isMultiSelectMode()) {
                editButton.setText(getResources().getString(R.string.edit));
                loading = false;
                MainActivity.dialog.dismiss();
            } else {
                loading = true;
                editButton.setText(R.string.cancel);
                // Replaces the static selection bar; its delete button is hidden, so only add-to
                // and select-all are offered here.
                MainActivity.dialog = new SelectionBar(getActivity(), true, rootView);
                MainActivity.dialog.deleteButton.setVisibility(View.GONE);
                MainActivity.dialog.addToButton.setOnClickListener(new AddToPlaylistClickListener(this));
                MainActivity.dialog.selectAllButton.setOnClickListener(new SelectAllClickListener3(this));
            }
        }
    }

    private void loadVideos() {
        // Cleared again in showVideos and showError. While it is set, no further page is requested.
        loading = true;
        videoListRequester.loadPlaylistVideos(playlistData.getTitle());
    }

    /**
     * Shows the spinner and hides the error view before requesting, so a retry starts from the
     * same state as the first load.
     */
    final void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        loadVideos();
    }

    private void showVideos() {

        loading = false;
        progressBar.setVisibility(View.GONE);
        videoGrid.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty grid shows the tappable error view; a failure on a later page keeps the loaded
     * videos and only toasts.
     */
    private void showError() {
        loading = false;
        progressBar.setVisibility(View.GONE);
        if (videos.size() == 0) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            showToast(R.string.loadfailed);
        }
    }

    /**
     * Requests the next page only when all hold: the last visible position equals the item count,
     * the grid is idle, loading is false and the loader has a page token. Example: 20 items with
     * first visible 14 and 6 visible give lastVisibleItem 20, so stopping there loads more; a null
     * token stops paging.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            scrolling = true;
        } else {
            scrolling = false;
        }
        String pageToken = videoListRequester.getPageToken();

        if (this.lastVisibleItem == absListView.getCount() && scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && !this.loading && pageToken != null) {
            loadVideos();
        }
    }

    /**
     * During a touch scroll, moving down the list hides back-to-top and moving up shows it, by
     * comparing firstVisibleItem with the previous step's value.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;

        if (scrolling) {
            if (firstVisibleItem > lastScrollY) {

                backToTopButton.setVisibility(View.GONE);

            }
            if (firstVisibleItem < lastScrollY) {

                backToTopButton.setVisibility(View.VISIBLE);
            }
            // An unchanged position returns early, skipping both the update and the position-0
            // check below.
            if (firstVisibleItem == lastScrollY) {
                return;
            }

            lastScrollY = firstVisibleItem;
        }
        // At the top the button is always hidden; after a fling this is the only rule applied.
        if (firstVisibleItem == 0) {

            backToTopButton.setVisibility(View.GONE);
        }

    }

    /**
     * Handles loader results on the looper it was built with; the instance made in onCreateView
     * uses the UI thread, so its cases can touch views.
     */
    public class DetailHandler extends Handler {
        public DetailHandler() {
            super();
        }

        public DetailHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // a page of videos was loaded
            case 102: {
                // The cast is unchecked: the loader must put a List of Video in obj for code 102.
                @SuppressWarnings("unchecked")
                List<Video> items = (List<Video>) msg.obj;
                // Appends rather than replaces, so each page grows the same list the adapter
                // holds.
                videos.addAll(items);
                showVideos();

            }
                break;
            // the request returned no data
            case 110:
                // Calls showVideos anyway so the spinner is hidden and loading cleared before the
                // toast.
                showVideos();

                showToast(R.string.no_request_data);
                break;
            // the request failed
            case 101:
                showError();

                break;

            }
        }
    }

    /**
     * Sets the ad icon from the service's current state on every resume, independent of listener
     * callbacks.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adService.isAdLoaded()) {
            adIcon.setVisibility(View.VISIBLE);
        } else {
            adIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Package-visible so selection-bar listeners in this package can store the checked videos
     * here.
     */
    List<Video> selectedVideos;
    /**
     * Field initializers run before onCreateView, so the receiver exists when it is registered
     * there.
     */
    private BroadcastReceiver editReceiver = new EditDialogReceiver(this);

    /**
     * Undoes the addListener made in onCreateView, matching the view's lifetime.
     */
    @Override
    public void onDestroyView() {
        adService.removeListener(adListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(editReceiver);
    }


}
