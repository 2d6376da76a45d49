/*
 * Shows the uploads playlist in a blurred grid, using the OAuth access token, and hosts its edit
 * mode. onCreateView builds the views, wires this package's listeners, creates PlaylistManager2
 * with a PlaylistHandler and starts the first load. Results come back through that handler, which
 * fills videos and calls showList or showLoadFailed. Package-private fields such as videos,
 * adapter, selectedVideos, currentIndex and loading are the state those listeners share. The
 * edit-close receiver registered here is unregistered in onDestroy.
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

import org.apache.log4j.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UploadsFragment extends BaseFragment {

    public static Logger LOG = Logger.getLogger("YouTubeSearchApi");
    LiveBlurGridView gridView;
    VideoGridAdapter adapter;
    /**
     * Position in selectedVideos of the video being deleted; DialogConfirmDeleteListener sets it
     * to zero and PlaylistHandler advances it.
     */
    int currentIndex;
    /**
     * Checked videos captured by the add and delete buttons; the delete chain walks it by
     * currentIndex.
     */
    List<Video> selectedVideos;
    String accessToken;
    private ProgressBar progressBar;
    private TextView loadFailedView;
    private AuthService oauthService;
    PlaylistManager2 youtubeRequests;
    /**
     * Passed to the adapter when it is built; PlaylistHandler appends pages here and removes
     * deleted items through the adapter.
     */
    List<Video> videos = new ArrayList<Video>();
    /**
     * First visible item plus visible count from the last scroll callback; it equals the item
     * count when the end of the grid is on screen.
     */
    int lastVisibleEnd;
    TextView editButton;
    /**
     * True while a page request is running or edit mode is on; ListScrollListener will not fetch
     * more while it is set.
     */
    boolean loading;
    private TextView titleView;
    private TextView playlistBar;
    private ImageView postcardButton;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * fragment, and youtubeRequests later posts its results here.
     */
    private Handler handler = new PlaylistHandler(this);
    private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);
    private BroadcastReceiver editReceiver = new WatchLaterEditReceiver(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registered on every onCreateView call and unregistered once, in onDestroy.
        getActivity().registerReceiver(editReceiver, new IntentFilter("clse edit dialog!"));
        rootView = inflater.inflate(R.layout.frag_watch_later_tablet, container, false);
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        titleView.setText(R.string.uploads);

        editButton = (TextView) rootView.findViewById(R.id.right_text);
        editButton.setVisibility(View.VISIBLE);
        editButton.setText(R.string.edit);
        gridView = (LiveBlurGridView) rootView.findViewById(R.id.grid_view);
        // Sum of the top bar and playlist bar heights.
        int headerBlurHeight = getResources().getDimensionPixelSize(R.dimen.top_bar_height) + getResources().getDimensionPixelSize(R.dimen.playlist_bar_height);
        gridView.setHeaderBlurHeight(headerBlurHeight);
        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
        ITubeConfigService configService = (ITubeConfigService) WallManager.getInstance().getService("ITUBE_CONFIG_SERVICE");
        if (configService != null && configService.getConfig() != null && configService.getConfig().isBannerEnabled()) {
            // When the banner is enabled, 50 dp is added as pixels; at density 1.5 that is 75, and
            // the compound assignment truncates any fraction back to int.
            bottomPadding += 50 * getResources().getDisplayMetrics().density;
        }
        gridView.setFooterBlurHeight(bottomPadding);
        gridView.setOnItemClickListener(new PlaylistItemClickListener2(this));
        actionButton = (Button) rootView.findViewById(R.id.backtotop);
        actionButton.setOnClickListener(new BackToTopClickListener2(this));

        playlistBar = (TextView) rootView.findViewById(R.id.playlist_bar);
        playlistBar.setVisibility(View.VISIBLE);
        playlistBar.setOnClickListener(new PlayAllClickListener(this));

        gridView.setOnItemLongClickListener(new PlaylistItemLongClickListener(this));

        progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        loadFailedView = (TextView) rootView.findViewById(R.id.load_failed);
        loadFailedView.setOnClickListener(new RetryClickListener3(this));

        editButton.setOnClickListener(new EditModeClickListener(this));

        // Initialize the grid view.
        adapter = new VideoGridAdapter(getActivity(),  videos);
        adapter.setListener(new VideoPlayListener(this));
        gridView.setAdapter(adapter);

        // The manager is given the handler, so every fetch and delete result comes back through
        // PlaylistHandler.
        youtubeRequests = new PlaylistManager2(handler);
        oauthService = (AuthService) WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
        // The token is read once here and reused for every fetch and delete this fragment sends.
        accessToken = oauthService.getAccessToken();

        // Must follow the view, adapter and youtubeRequests setup, because it touches all three.
        refreshVideos();
        gridView.setOnScrollListener(scrollListener);

        postcardButton = (ImageView) rootView.findViewById(R.id.sendpostcard);
        postcardButton.setOnClickListener(new PostcardClickListener(this));

        // The postcard button stays visible only until a fixed cutoff parsed from the literal
        // below; after that it becomes INVISIBLE and keeps its space. On ParseException the
        // layout's own visibility is left as it is.
        DateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date shouldEndDate = formater.parse("2015-01-31 00:00:00");
            long currentTime = System.currentTimeMillis();
            if (currentTime > shouldEndDate.getTime()) {
                postcardButton.setVisibility(View.INVISIBLE);
            } else {
                postcardButton.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return rootView;

    }

    /**
     * Sets loading before the request so scrolling cannot start a duplicate fetch; showList clears
     * it when the handler gets a result.
     */
    final void startLoading() {

        loading = true;
        youtubeRequests.fetchPlaylistVideos(PlaylistManager2.UPLOADS_PLAYLIST, accessToken);
    }

    /**
     * Full reload: hides the grid behind the spinner, clears the failure view and resets the page
     * token before fetching.
     */
    final void refreshVideos() {

        gridView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        loadFailedView.setVisibility(View.GONE);
        youtubeRequests.setNextPageToken("");
        startLoading();

    }

    /**
     * The name is misleading: this removes the item through removePlaylistItem and plays nothing.
     */
    void playVideo(Video video) {
        youtubeRequests.removePlaylistItem(video.getId(), accessToken);
    }

    /**
     * PlaylistHandler calls this for every message; it clears loading, hides the spinner and
     * redraws the grid.
     */
    final void showList() {

        loading = false;
        progressBar.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * A failure with no videos shows the retry view; with videos already on screen, only a toast
     * appears and the list stays.
     */
    final void showLoadFailed() {

        progressBar.setVisibility(View.GONE);
        if (videos.size() == 0) {
            loadFailedView.setVisibility(View.VISIBLE);
        } else {
            showToast(R.string.loadfailed);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Pairs with the registration in onCreateView.
        getActivity().unregisterReceiver(editReceiver);
    }

}
