/*
 * Shows a paged grid of videos for one category, or for no category when no id is passed, with a
 * filter dialog, a multi-select header and load-on-scroll paging. onCreate builds the repository
 * around a handler and reads the category id and title from the arguments, and initViews wires the
 * header and grid and starts the first load. reloadVideos resets the list, adapter and page token,
 * then calls loadVideos, which picks either the most-popular chart or a filtered search. showGrid
 * and showError end a load by clearing the loading flag. Scrolling to the end of the grid while
 * idle fetches the next page through the same loadVideos path.
 */
package com.cyledex.itube.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.LiveBlurGridView;
import com.google.api.services.youtube.model.Video;
import com.cyledex.itube.adapter.VideoAdapter;
import com.cyledex.itube.youtube.YouTubeRepository;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailFragment extends BaseFragment implements AbsListView.OnScrollListener, VideoFilterFragment.FilterListener {
    /**
     * Null when the arguments have no "category_id". Then the filter button stays hidden and
     * paging has no 200-item cap.
     */
    private String categoryId;
    private TextView cancelText;
    VideoAdapter gridAdapter;
    private LiveBlurGridView gridView;
    private Handler handler = new PagedListHandler(this);
    private ImageView leftButton;
    /**
     * Set by loadVideos and cleared by showGrid or showError. While it is true, reaching the end
     * of the grid starts no further page request.
     */
    boolean loading;
    boolean multiSelectMode;
    private ProgressBar loadingProgress;
    private TextView loadFailedView;
    /**
     * Index just past the last visible row, kept by onScroll and compared with the item count in
     * onScrollStateChanged.
     */
    private int lastVisibleEnd;
    /**
     * Filter value sent to the repository; "mostPopular" selects the chart request rather than a
     * search.
     */
    private String order = "mostPopular";
    YouTubeRepository presenter;
    private BroadcastReceiver refreshReceiver = new EditDialogReceiver2(this);
    private String regionCode = "us";
    private ImageView rightButton;
    View rootView;
    private ImageView showAdButton;
    private String definition = "any";
    private String duration = "any";
    private String publishedTime = "any";
    private String title;

    List<Video> videos = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The repository is given the handler, so results come back through it rather than as
        // return values. It must exist before initViews starts the first load.
        this.presenter = new YouTubeRepository(this.handler);
        Bundle params = getArguments();
        this.categoryId = params.getString("category_id", null);
        this.title = params.getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        getActivity().registerReceiver(this.refreshReceiver, new IntentFilter("clse edit dialog!"));
        this.rootView = inflater.inflate(R.layout.frag_category_detail, container, false);
        initViews();
        return this.rootView;
    }

    private void initViews() {
        TextView titleText = (TextView) this.rootView.findViewById(R.id.title_tv);
        titleText.setText(this.title);
        titleText.setVisibility(View.VISIBLE);
        this.rightButton = (ImageView) this.rootView.findViewById(R.id.right_btn);

        // The filter button is shown and wired only when a category id was given.
        if (this.categoryId != null) {
            this.rightButton.setImageResource(R.drawable.blue_select_condi);
            this.rightButton.setVisibility(View.VISIBLE);
            this.rightButton.setOnClickListener(new FilterClickListener(this));
        }
        this.leftButton = (ImageView) this.rootView.findViewById(R.id.left_btn);
        this.leftButton.setVisibility(View.VISIBLE);
        this.leftButton.setOnClickListener(new BackClickListener3(this));
        this.gridView = (LiveBlurGridView) this.rootView.findViewById(R.id.grid_view);
        this.gridView.setOnItemClickListener(new VideoItemClickListener6(this));
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.top_bar_height);
        this.gridView.setHeaderBlurHeight(headerHeight);
        this.loadingProgress = (ProgressBar) this.rootView.findViewById(R.id.loading_progress);
        this.loadingProgress.setVisibility(View.VISIBLE);
        this.loadFailedView = (TextView) this.rootView.findViewById(R.id.load_failed);
        this.loadFailedView.setOnClickListener(new RefreshClickListener4(this));
        // Runs before the scroll listener is attached, so the first page request comes only from
        // here.
        reloadVideos();
        this.gridView.setOnScrollListener(this);
        this.cancelText = (TextView) this.rootView.findViewById(R.id.right_text);
        this.cancelText.setText(R.string.cancel);
        this.cancelText.setOnClickListener(new CancelSelectionClickListener(this));
        this.showAdButton = (ImageView) this.rootView.findViewById(R.id.showad_iv_right);
        this.showAdButton.setVisibility(View.VISIBLE);
        this.showAdButton.setOnClickListener(new MultiSelectClickListener(this));

    }

    final void openFilterDialog() {
        VideoFilterFragment fragment = new VideoFilterFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putString("order", this.order);
        args.putString("published_time", this.publishedTime);
        args.putString("duration", this.duration);
        // The filter dialog takes definition as a flag: true only for "high", so "any" and every
        // other value map to false.
        if ("high".equals(this.definition)) {
            args.putBoolean("definition", true);
        } else {
            args.putBoolean("definition", false);
        }
        fragment.setArguments(args);
        fragment.setFilterListener(this);
        transaction.setCustomAnimations(R.anim.frg_left_in, R.anim.frg_left_out, R.anim.frg_left_out, R.anim.frg_right_in);
        // Added over main_root and put on the back stack, so back removes the dialog and returns
        // here; the dialog reports its choices through onFiltersChosen.
        transaction.add(R.id.main_root, fragment, "video_category_fragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    final void reloadVideos() {
        // The list is cleared and a new adapter made so items from an earlier filter never mix
        // with new results. The grid stays hidden behind the progress bar until showGrid.
        this.videos.clear();
        this.gridAdapter = new VideoAdapter(getActivity(), this.videos);
        this.gridView.setAdapter(this.gridAdapter);
        this.gridView.setVisibility(View.GONE);
        this.loadingProgress.setVisibility(View.VISIBLE);
        this.loadFailedView.setVisibility(View.GONE);
        // An empty token asks for the first page. onScrollStateChanged only pages on while the
        // token is not null.
        this.presenter.setPageToken("");
        loadVideos();
    }

    private void loadVideos() {
        this.loading = true;
        // Example: with no category, or with order "mostPopular", the chart request runs with
        // region "us" and 25 items. With a category and order "date", the search runs with
        // duration, definition and published time added.
        if (this.categoryId == null || "mostPopular".equals(this.order)) {
            this.presenter.loadMostPopularVideos(this.categoryId, this.regionCode, 25L);
        } else {
            this.presenter.loadSearchVideos(this.categoryId, this.regionCode, this.order,this.duration, this.definition, this.publishedTime, 25L);
        }
    }

    final void showGrid() {
        this.loading = false;
        this.gridAdapter.notifyDataSetChanged();
        this.loadingProgress.setVisibility(View.GONE);
        this.gridView.setVisibility(View.VISIBLE);
    }

    final void showError() {
        this.loading = false;
        this.loadingProgress.setVisibility(View.GONE);
        // A failure with nothing loaded shows the tappable retry view. A failure on a later page
        // keeps the loaded items and only shows a toast.
        if (this.videos.size() == 0) {
            this.loadFailedView.setVisibility(View.VISIBLE);
        } else {
            showToast(R.string.loadfailed);
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        String pageToken = this.presenter.getPageToken();
        // Loads the next page only when the last row is visible, scrolling has stopped (state 0 is
        // idle), no load is running and a token remains. With a category, paging stops once 200
        // items are in the grid. Example: first row 15 with 10 rows visible gives 25; that equals
        // a count of 25, so page two is requested.
        if (this.lastVisibleEnd == view.getCount() && scrollState == 0 && !this.loading && pageToken != null && (this.categoryId == null || view.getCount() < 200)) {
            loadVideos();
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleEnd = firstVisibleItem + visibleItemCount;
    }

    @Override // com.cyledex.itube.fragment.VideoFilterFragment.FilterListener
    public void onFiltersChosen(Bundle data) {
        // order and publishedTime fall back to null when the dialog omits them, while duration and
        // definition fall back to "any". Every choice reloads from page one.
        this.order = data.getString("order", null);
        this.publishedTime = data.getString("published_time", null);
        this.duration = data.getString("duration", "any");
        this.definition = data.getString("definition", "any");
        reloadVideos();
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(this.refreshReceiver);
    }

    /**
     * Restores the normal header buttons; showCancelHeader swaps all of them for the lone cancel
     * text.
     */
    final void showDefaultHeader() {
        this.rightButton.setVisibility(View.VISIBLE);
        this.showAdButton.setVisibility(View.VISIBLE);
        this.cancelText.setVisibility(View.GONE);
        this.leftButton.setVisibility(View.VISIBLE);
    }

    final void showCancelHeader() {
        this.rightButton.setVisibility(View.GONE);
        this.showAdButton.setVisibility(View.GONE);
        this.cancelText.setVisibility(View.VISIBLE);
        this.leftButton.setVisibility(View.GONE);
    }
}
