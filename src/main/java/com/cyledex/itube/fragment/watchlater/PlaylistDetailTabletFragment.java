/*
 * Tablet variant of the playlist grid that can also delete videos. It loads through
 * VideoSearchLoader using the record's title plus its path as playlistId, and TabletDetailHandler
 * receives the results, paging videos into the list backing the adapter and driving deletion.
 * Deletion state lives here in selectedVideos, deleteIndex and pageBar: ConfirmDeleteListener3
 * sends the first request, each code 103 removes one video and requests the next, and the last one
 * ends multi-select. Editing, back-to-top, retry, item taps and selection are handled by separate
 * listener classes in this package that read these package-visible fields.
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
import com.google.api.services.youtube.model.Video;
import com.cyledex.core.WallManager;
import com.cyledex.itube.adapter2.VideoGridAdapter;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.service.InterstitialAdService;
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.youtube.VideoSearchLoader;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaRecord;

import java.util.ArrayList;
import java.util.List;

public class PlaylistDetailTabletFragment extends BaseFragment implements OnClickListener, OnScrollListener {
    private static final String TAG = "Channel_PlaylistDetailFragment_Tablet";
    LiveBlurGridView videoGrid;
    VideoGridAdapter adapter;

    private TextView playlistBar;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView errorView;
    private Button backToTopButton;
    /**
     * The adapter holds this same list, so pages are appended to it in place.
     */
    List<Video> videos = new ArrayList<Video>();

    /**
     * True only while a finger drags the grid; onScroll moves the back-to-top button only then.
     */
    private boolean scrolling = false;

    /**
     * Position one past the last visible item; it equals the item count exactly when the grid's
     * end is on screen.
     */
    private int lastVisibleItem;
    VideoSearchLoader videoListApi;
    /**
     * True while a page request is pending and while multi-select is on (set by
     * EditClickListener2); either way no further page is requested on scroll.
     */
    boolean loading;
    /**
     * First visible item position seen at the previous touch-scroll step.
     */
    private int lastScrollY;
    private ImageView leftButton;
    MediaRecord playlistData;
    /**
     * Taken from the record's path in onCreateView and sent with every load and per-video request.
     */
    String playlistId;
    TextView editButton;

    private AuthService detailRepository;
    private InterstitialAdService adService;
    /**
     * Kept in a field so the instance added in onCreateView can be removed in onDestroyView.
     */
    private InterstitialAdService.InterstitialAdListener adListener = new AdStateListener2(this);
    ImageView adIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity().registerReceiver(editReceiver, new IntentFilter("clse edit dialog!"));
        rootView = inflater.inflate(R.layout.channel_playlist_detail_tablet, container, false);
        playlistData = (MediaRecord) getArguments().getSerializable("VideoList");
        // playlistId and videoListApi must be set before setupViews, which starts the first load.
        playlistId = playlistData.getPath();
        // The no-argument Handler constructor binds to the current (UI) thread's looper, so
        // results are handled on the UI thread.
        videoListApi = new VideoSearchLoader(new TabletDetailHandler());

        setupViews();

        adService = (InterstitialAdService) WallManager.getInstance().getService("ITUBE_INTERSTITIALAD_SERVICE");
        adService.addListener(adListener);

        adIcon = (ImageView) rootView.findViewById(R.id.right_btn);
        return rootView;
    }

    private void setupViews() {

        backToTopButton = (Button) rootView.findViewById(R.id.backtotop);
        backToTopButton.setOnClickListener(new BackToTopClickListener5(this));

        leftButton = (ImageView) rootView.findViewById(R.id.left_btn);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        videoGrid = (LiveBlurGridView) rootView.findViewById(R.id.grid_view);
        int topPadding = getResources().getDimensionPixelSize(R.dimen.top_bar_height)
                + getResources().getDimensionPixelSize(R.dimen.playlist_bar_height);
        // Bottom blur covers the bottom bar, plus 50 dp when the banner is on: a 150 px bar at
        // density 3.0 gives 150 + 50 * 3.0 = 300 px, truncated to int.
        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
        ITubeConfigService configService = (ITubeConfigService) WallManager.getInstance().getService(
                "ITUBE_CONFIG_SERVICE");
        // A missing config service or config counts as banner off.
        if (configService != null && configService.getConfig() != null && configService.getConfig().isBannerEnabled())
            bottomPadding = (int) (bottomPadding + 50 * getResources().getDisplayMetrics().density);
        videoGrid.setFooterBlurHeight(bottomPadding);
        videoGrid.setHeaderBlurHeight(topPadding);

        progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        errorView = (TextView) rootView.findViewById(R.id.load_failed);
        errorView.setOnClickListener(new RetryClickListener7(this));

        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        // The header shows the record's artist field, while loadVideos sends its title field.
        titleView.setText(playlistData.getArtist());

        adapter = new VideoGridAdapter(getActivity(), videos);
        videoGrid.setAdapter(adapter);
        videoGrid.setOnItemClickListener(new VideoItemClickListener5(this));
        videoGrid.setOnItemLongClickListener(new VideoItemLongClickListener4(this));
        // startLoading touches progressBar and errorView, so it must follow their lookups above.
        startLoading();
        videoGrid.setOnScrollListener(this);

        playlistBar = (TextView) rootView.findViewById(R.id.playlist_bar);
        playlistBar.setOnClickListener(this);
        editButton = (TextView) rootView.findViewById(R.id.right_text);
        editButton.setVisibility(View.VISIBLE);
        editButton.setText(R.string.edit);
        // Edit clicks go to EditClickListener2, so this fragment's onClick never sees this view.
        editButton.setOnClickListener(new EditClickListener2(this));
        // Adapter video actions go to VideoSelectCallback, which issues the same per-video request
        // as the batch delete.
        adapter.setListener(new VideoSelectCallback(this));

    }

    /**
     * Handles only the back button and the playlist bar; other controls have their own listeners.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            // dismissDialog runs before popBackStack, while this fragment is still attached.
            dismissDialog();
            getFragmentManager().popBackStack();
        } else if (v.getId() == R.id.playlist_bar) {

            if (videos.size() == 0) {
                Toast toast = Toast.makeText(getActivity(),
                        getResources().getString(R.string.novideo_play_please_add), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                ((BaseActivity) getActivity()).playVideos(videos);
            }
        }
    }

    private void loadVideos() {
        // Cleared again in showVideos and showError. While it is set, reaching the end of the grid does not
        // request another page.
        loading = true;
        videoListApi.loadChannelVideos(playlistData.getTitle(), playlistId);
    }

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
     * An empty grid shows the tappable error view; a failure after some pages keeps them and only
     * toasts.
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
     * Requests the next page only when the last visible position equals the item count, the grid
     * is idle, loading is false and a page token exists; e.g. first visible 24 with 6 visible on
     * 30 items gives 30 and loads more.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            scrolling = true;
        } else {
            scrolling = false;
        }
        String pageToken = videoListApi.getPageToken();

        if (this.lastVisibleItem == absListView.getCount() && scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && !this.loading && pageToken != null) {
            loadVideos();
        }
    }

    /**
     * During a touch scroll, moving down hides back-to-top and moving up shows it; at position 0
     * it is always hidden.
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
            // An unchanged position returns early, skipping the update and the position-0 check.
            if (firstVisibleItem == lastScrollY) {
                return;
            }

            lastScrollY = firstVisibleItem;
        }
        if (firstVisibleItem == 0) {

            backToTopButton.setVisibility(View.GONE);
        }
    }

    /**
     * Handles both paging results and per-video delete results on the looper it was built with.
     */
    public class TabletDetailHandler extends Handler {
        public TabletDetailHandler() {
            super();
        }

        public TabletDetailHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // a page of videos was loaded
                case 102: {
                    // The cast is unchecked: the loader must put a List of Video in obj for code
                    // 102.
                    @SuppressWarnings("unchecked")
                    List<Video> items = (List<Video>) msg.obj;
                    videos.addAll(items);
                    showVideos();

                }
                    break;
                // the request returned no data
                case 110:
                    showVideos();

                    showToast(R.string.no_request_data);
                    break;
                // the request failed
                case 101:
                    // A failure during a batch delete also lands here, so the progress dialog is
                    // closed if one was shown.
                    if (pageBar != null)
                        pageBar.dismiss();
                    showError();

                    break;
                // one selected video was removed; continue with the next one
                case 103:
                    // The position is looked up with indexOf on videos at each step rather than
                    // saved when the batch starts.
                    adapter.removeItem(videos.indexOf(selectedVideos.get(deleteIndex)));
                    // Incremented before the message so it counts finished deletions: after the
                    // second of five the text ends in 2/5.
                    deleteIndex++;

                    pageBar.messageView.setText(getActivity().getString(R.string.delete_already) + deleteIndex + "/"
                            + selectedVideos.size());

                    // Each next request is sent only after the previous 103 arrives, so deletions
                    // run one at a time in selection order.
                    if (deleteIndex < selectedVideos.size()) {
                        videoListApi.loadVideosWithToken(selectedVideos.get(deleteIndex).getId(), playlistId,
                                playlistData.getTitle());
                    } else {
                        // Last video done: toast, close the selection bar, leave multi-select and
                        // close the progress dialog.
                        Toast.makeText(getActivity(), R.string.delete_successed, Toast.LENGTH_LONG).show();

                        if (MainActivity.dialog != null)
                            MainActivity.dialog.dismiss();

                        adapter.setMultiSelectMode(false);
                        editButton.setText(R.string.edit);
                        pageBar.dismiss();
                    }

                    // Refreshes the grid after every step, not only at the end.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Index into selectedVideos of the video whose request is outstanding; ConfirmDeleteListener3
     * sets it to 0 and case 103 advances it.
     */
    int deleteIndex;
    /**
     * Set from adapter.getCheckedVideos() by the add and delete listeners when their buttons are
     * pressed.
     */
    List<Video> selectedVideos;

    /**
     * Sets the ad icon from the service's current state on every resume.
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
     * Created by the field initializer before onCreateView registers it.
     */
    private BroadcastReceiver editReceiver = new EditDialogReceiver3(this);

    /**
     * Undoes the addListener made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        adService.removeListener(adListener);
        super.onDestroyView();
    }

    /**
     * Unregisters the receiver registered in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(editReceiver);
    }
}
