/*
 * Shows the watch-later playlist in a grid, fetched page by page through PlaylistManager2 with an
 * OAuth access token. The loader reports back as messages to WatchLaterHandler, which appends
 * pages, reports failures and drives the multi-delete chain. Listeners in this package read and
 * write the package-private fields directly. onCreateView registers a broadcast receiver that
 * onDestroy unregisters.
 */
package com.cyledex.itube.fragment.watchlater;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class WatchLaterFragment extends BaseFragment {

    public static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger("YouTubeSearchApi");

    /**
     * Snapshot of checked videos taken when delete or add-to is pressed; deleteIndex is the
     * position in it of the video currently being removed.
     */
    List<Video> selectedVideos;
    int deleteIndex;

    private TextView playlistBar;
    private ProgressBar loadingProgress;
    private TextView loadFailedText;
    private ImageView sendPostcardButton;
    private AuthService authService;
    private String accessToken;
    LiveBlurGridView gridView;

    List<Video> videos = new ArrayList<Video>();

    PlaylistManager2 videoLoader;

    VideoGridAdapter videoAdapter;

    /**
     * scrollEnd is one past the last visible grid position, written by GridScrollListener. loading
     * is true while a fetch is pending or multi-select mode is on, and it blocks further page
     * loads.
     */
    int scrollEnd;
    boolean loading;

    private Handler handler = new WatchLaterHandler(this);
    private BroadcastReceiver closeEditReceiver = new CloseEditDialogReceiver(this);

    private TextView titleText;
    TextView rightText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Matches the action CloseEditDialogReceiver checks for; paired with the unregister in
        // onDestroy.
        getActivity().registerReceiver(closeEditReceiver, new IntentFilter("clse edit dialog!"));

        rootView = inflater.inflate(R.layout.frag_watch_later_tablet, container, false);

        titleText = (TextView) rootView.findViewById(R.id.title_tv);
        titleText.setText(R.string.watch_later);

        rightText = (TextView) rootView.findViewById(R.id.right_text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.edit);

        gridView = (LiveBlurGridView) rootView.findViewById(R.id.grid_view);
        // Header blur spans the top bar and playlist bar heights combined.
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.top_bar_height) + getResources().getDimensionPixelSize(R.dimen.playlist_bar_height);
        gridView.setHeaderBlurHeight(headerHeight);
        int footHeight = getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
        // extra footer space when the config flag is set
        ITubeConfigService configService = (ITubeConfigService) WallManager
                .getInstance().getService("ITUBE_CONFIG_SERVICE");
        if (configService != null && configService.getConfig() != null
                && configService.getConfig().isAdEnabled()) {
            float unit = getResources().getDisplayMetrics().density;
            // Adds 50 dp in pixels: density 2.0 adds 100 px and density 1.5 adds 75 px, with the
            // float sum narrowed back to int by the compound assignment.
            footHeight += unit * 50;
        }
        gridView.setFooterBlurHeight(footHeight);

        loadingProgress = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        loadFailedText = (TextView) rootView.findViewById(R.id.load_failed);
        loadFailedText.setOnClickListener(new RetryClickListener4(this));

        playlistBar = (TextView) rootView.findViewById(R.id.playlist_bar);
        playlistBar.setVisibility(View.VISIBLE);
        playlistBar.setOnClickListener(new PlayAllClickListener2(this));
        rightText.setOnClickListener(new SelectModeClickListener(this));
        /**
         * 播放条目
         */
        videoAdapter = new VideoGridAdapter(getActivity(), videos);
        videoAdapter.setListener(new DeleteVideoCallback(this));
        gridView.setAdapter(videoAdapter);
        // The loader posts its results to handler, so page and delete outcomes run on the thread
        // that created the fragment's Handler.
        videoLoader = new PlaylistManager2(handler);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        actionButton = (Button) rootView.findViewById(R.id.backtotop);
        actionButton.setOnClickListener(new BackToTopClickListener3(this));

        gridView.setOnItemLongClickListener(new GridItemLongClickListener(this));

        authService = (AuthService) WallManager.getInstance().getService("ITUBE_OAUTH_SERVICE");
        // The token is read once here and reused for every fetch and removal while this view
        // lives.
        accessToken = authService.getAccessToken();

        refreshVideos();
        gridView.setOnScrollListener(new GridScrollListener(this));

        sendPostcardButton = (ImageView) rootView.findViewById(R.id.sendpostcard);

        sendPostcardButton.setOnClickListener(new PostcardClickListener2(this));
        // Hides the postcard button once the current time passes a fixed cutoff parsed in the
        // default time zone; if parsing fails, the layout's visibility stays as it is.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = sdf.parse("2015-01-31 00:00:00");
            if (System.currentTimeMillis() > date.getTime()) {
                sendPostcardButton.setVisibility(View.INVISIBLE);
            } else {
                sendPostcardButton.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        return rootView;
    }


    /**
     * Marks a fetch as pending so GridScrollListener will not start another, then requests the
     * next page with the loader's stored page token.
     */
    final void loadMoreVideos() {
        loading = true;
        videoLoader.fetchPlaylistVideos(PlaylistManager2.WATCH_LATER_PLAYLIST, accessToken);
    }

    /**
     * An empty page token makes the next fetch start from the first page. The list is not cleared
     * here; the failure text that calls this again appears only when videos is empty.
     */
    final void refreshVideos() {
        gridView.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
        loadFailedText.setVisibility(View.GONE);
        videoLoader.setNextPageToken("");
        loadMoreVideos();
    }

    /**
     * Runs for every handler message; clearing loading lets scrolling trigger the next page again.
     */
    final void showVideos() {
        loading = false;
        loadingProgress.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * With nothing loaded, the tappable failure text replaces the grid; with videos already shown,
     * a toast reports the failure and the list stays visible.
     */
    final void showLoadFailure() {
        loadingProgress.setVisibility(View.GONE);
        if (videos.size() == 0) {
            loadFailedText.setVisibility(View.VISIBLE);
        } else {
            showToast(R.string.loadfailed);
        }
    }

    /**
     * Removal goes by the video's id. The handler's 301 case moves the multi-delete chain on, and
     * its 310 case dismisses the progress dialog.
     */
    void deleteVideo(Video video) {
        videoLoader.removePlaylistItem(video.getId(), accessToken);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(closeEditReceiver);
    }
}
