/*
 * Shows the favorites playlist as a paged list and lets the user delete picked videos.
 * onCreateView wires the views and helper listeners, reads the access token and starts the first
 * fetch. PlaylistManager2 reports results as messages to FavoritesHandler, which appends pages,
 * clears isLoading through showList or showLoadFailed, and drives batch deletes. The helper
 * classes share state through package-visible fields such as favoriteVideos, adapter, isLoading,
 * lastVisibleEnd, pendingVideos and deleteIndex. The edit-mode receiver is registered in
 * onCreateView and unregistered in onDestroy.
 */
package com.cyledex.itube.fragment;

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
import com.zenvatix.widget.LiveBlurListView;
import com.google.api.services.youtube.model.Video;
import com.cyledex.core.WallManager;
import com.cyledex.itube.adapter.VideoListAdapter;
import com.cyledex.itube.service.AuthService;
import com.cyledex.itube.service.ITubeConfigService;
import com.cyledex.itube.youtube.PlaylistManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's favorite videos and deletes selected ones.
 */
public class FavoritesFragment extends BaseFragment {

    public static org.apache.log4j.Logger LOG = org.apache.log4j.Logger.getLogger("YouTubeSearchApi");

    /**
     * Built with no Looper argument, so it binds to the thread that creates the fragment;
     * onCreateView hands it to PlaylistManager2.
     */
    private Handler handler = new FavoritesHandler(this);

    LiveBlurListView listView;

    private TextView loadFailedText;

    private ProgressBar loadingProgress;

    TextView editButton;

    private ImageView leftButton;

    /**
     * One past the last visible row, written by the scroll listener and compared with the row
     * count to detect the bottom of the list.
     */
    int lastVisibleEnd = 0;

    /**
     * Prevents overlapping fetches; the handler also clears it when a batch delete finishes.
     */
    boolean isLoading;

    VideoListAdapter adapter;

    /**
     * The handler appends each fetched page here; resetAndLoad empties it.
     */
    List<Video> favoriteVideos = new ArrayList<Video>();

    private String accessToken;

    /**
     * Cursor into pendingVideos during a batch delete; the handler advances it after each removal.
     */
    int deleteIndex;

    PlaylistManager2 videoSearchApi;

    /**
     * Videos chosen for deletion, removed one request at a time in this order.
     */
    List<Video> pendingVideos;

    private AuthService oauthService;

    private View playlistBar;

    private AbsListView.OnScrollListener scrollListener = new FavoritesScrollListener(this);

    private BroadcastReceiver editReceiver = new EditDialogReceiver4(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without a container, no view is built and no receiver is registered.
        if (container == null) {
            return null;
        }

        getActivity().registerReceiver(editReceiver, new IntentFilter("clse edit dialog!"));

        rootView = inflater.inflate(R.layout.frag_subscription, container, false);

        actionButton = (Button) rootView.findViewById(R.id.backtotop);
        actionButton.setOnClickListener(new ReturnClickListener(this));

        leftButton = (ImageView) rootView.findViewById(R.id.left_btn);
        leftButton.setVisibility(View.VISIBLE);
        editButton = (TextView) rootView.findViewById(R.id.right_text);
        editButton.setText(R.string.edit);
        editButton.setVisibility(View.VISIBLE);
        TextView mTitleTv = (TextView) rootView.findViewById(R.id.title_tv);
        mTitleTv.setText(R.string.favorites);

        listView = (LiveBlurListView) rootView.findViewById(R.id.list_view);
        int playlistHeight = getResources().getDimensionPixelSize(R.dimen.playlist_bar_height);
        // The header blur spans the top bar height plus the playlist bar height.
        int headerBlurHeight = getResources().getDimensionPixelSize(R.dimen.top_bar_height)
                + playlistHeight;

        listView.setHeaderBlurHeight(headerBlurHeight);
        int bottomHeight = getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);

        ITubeConfigService configService = (ITubeConfigService) WallManager.getInstance()
                .getService("ITUBE_CONFIG_SERVICE");

        // leave 50dp more room at the bottom when the config flag is set
        if (configService != null && configService.getConfig() != null && configService.getConfig().isBannerEnabled()) {
            // Density converts dp to pixels. At density 2.0 this adds 100 px, and the compound
            // assignment truncates any fraction to an int.
            bottomHeight += 50 * getResources().getDisplayMetrics().density;
        }

        listView.setFooterBlurHeight(bottomHeight);
        listView.setOnItemClickListener(new SelectItemClickListener(this));
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        loadingProgress.setVisibility(View.VISIBLE);
        loadFailedText = (TextView) rootView.findViewById(R.id.load_failed);
        loadFailedText.setOnClickListener(new ReloadClickListener(this));
        leftButton.setOnClickListener(new BackClickListener(this));
        playlistBar = rootView.findViewById(R.id.playlist_bar);
        playlistBar.setVisibility(View.VISIBLE);
        playlistBar.setOnClickListener(new PlayClickListener(this));
        editButton.setOnClickListener(new EditToggleClickListener(this));
        adapter = new VideoListAdapter(getActivity(), favoriteVideos);
        listView.setAdapter(adapter);
        // Fetch and delete results come back as messages on this handler.
        videoSearchApi = new PlaylistManager2(handler);
        oauthService = (AuthService) WallManager.getInstance()
                .getService("ITUBE_OAUTH_SERVICE");
        // Read once; both startLoading and playVideo send this stored value.
        accessToken = oauthService.getAccessToken();
        // Runs after accessToken is read above, so this first fetch carries the token.
        resetAndLoad();
        // Attached after the first fetch starts; the listener only starts later pages.
        listView.setOnScrollListener(scrollListener);
        return rootView;
    }

    /**
     * isLoading stays true until showList or showLoadFailed clears it. The scroll listener will not
     * start another page while it is set.
     */
    final void startLoading() {
        isLoading = true;
        // FavoritesHandler treats 201 as a page of videos, 202 as no data and 210 as a failure.
        videoSearchApi.fetchPlaylistVideos(PlaylistManager2.FAVORITES_PLAYLIST, accessToken);
    }

    final void resetAndLoad() {
        // Hides the old list and any retry text so that only the spinner shows during a full
        // reload.
        listView.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
        loadFailedText.setVisibility(View.GONE);
        favoriteVideos.clear();
        // Resets the manager's page token before the fresh fetch.
        videoSearchApi.setNextPageToken("");
        startLoading();
    }

    final void showList() {
        isLoading = false;
        loadingProgress.setVisibility(View.GONE);
        // Callers refresh the adapter themselves when the data has changed.
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * A failure with no rows shows the tappable retry text. A failure with rows already loaded
     * keeps them and only shows a toast. isLoading is cleared here.
     */
    final void showLoadFailed() {
        isLoading = false;
        loadingProgress.setVisibility(View.GONE);
        if (favoriteVideos.size() == 0) {
            loadFailedText.setVisibility(View.VISIBLE);
        } else {
            showToast(R.string.loadfailed);
        }
    }

    public void playVideo(Video video) {
        // Sends a removal of the video's id from the favorites playlist. After each 301, the
        // handler calls this again for the next pending video, so deletions are chained.
        videoSearchApi.removePlaylistItem(video.getId(), accessToken);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreateView.
        getActivity().unregisterReceiver(editReceiver);
    }
}
