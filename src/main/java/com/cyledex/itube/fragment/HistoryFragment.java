/*
 * Shows the locally stored watch history as a video list. reload and refreshHistory read a page of
 * entries from HistoryServiceImpl, collect their video ids and hand them to YouTubeSearcher, whose
 * results HistoryHandler appends before calling showList or showLoadFailed to end loading. Edit
 * mode puts a SelectionBar into the static MainActivity.dialog. Its buttons are wired to small
 * listener classes in this package, which hold this fragment and change its package-visible
 * fields. The ad image follows InterstitialAdService, and a broadcast receiver stays registered
 * from onCreateView to onDestroy.
 */
package com.cyledex.itube.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvatix.component.MainActivity;
import com.zenvatix.poptube.R;
import com.zenvatix.widget.LiveBlurListView;
import com.zenvatix.widget.SelectionBar;
import com.google.api.services.youtube.model.Video;
import com.cyledex.core.WallManager;
import com.cyledex.itube.adapter.VideoListAdapter;
import com.cyledex.itube.model.HistoryEntry;
import com.cyledex.itube.model.PagedList;
import com.cyledex.itube.service.InterstitialAdService;
import com.cyledex.itube.playlist.HistoryServiceImpl;
import com.cyledex.itube.youtube.YouTubeSearcher;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 历史记录播放列表
 *
 */
public class HistoryFragment extends BaseFragment {

    public static final String TAG = "FragmentHistory";
    /**
     * Number of history entries requested per page.
     */
    public static final int PAGE_SIZE = 25;
    public VideoListAdapter adapter;
    public TextView editText;
    /**
     * True while the selection bar is shown. refreshHistory does nothing while it is set.
     */
    public boolean editing = false;
    /**
     * The backing list the adapter wraps. HistoryHandler appends to it and removeVideo deletes
     * from it, each followed by notifyDataSetChanged.
     */
    List<Video> videos = new ArrayList<Video>();
    PopupWindow popupWindow;
    LiveBlurListView listView;
    View popupView;
    Button backToTopButton;
    ImageView adImage;
    int lastVisibleIndex = 0;
    int offset = 0;
    int loadAttempts = 0;
    int previousFirstVisible;
    /**
     * Running count of ids requested. refreshHistory resets it, but reload does not.
     */
    long totalLoaded = 0;
    long totalCount;
    boolean dragging = false;
    boolean loading = false;
    HistoryServiceImpl historyService;
    private Handler handler = new HistoryHandler(this);
    private TextView loadFailedView;
    private ImageView postcardButton;
    private ProgressBar progressBar;
    private InterstitialAdService adService;
    private YouTubeSearcher videoLoader;
    /**
     * Ids for the page being requested. Cleared at the start of each loadNextPage and then passed
     * to videoLoader.
     */
    private List<String> selectedIds = new ArrayList<String>();
    private AbsListView.OnScrollListener scrollListener = new PlaylistScrollListener(this);
    private InterstitialAdService.InterstitialAdListener adListener = new AdVisibilityListener(this);
    private BroadcastReceiver editDialogReceiver = new EditDialogCloseReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no container, no view is built and nothing is registered.
        if (container == null) {
            return null;
        }
        // Registered against the activity here and unregistered in onDestroy.
        getActivity().registerReceiver(editDialogReceiver, new IntentFilter(
                "clse edit dialog!"));
        // 操作View
        LayoutInflater newInflater = inflater;

        popupView = newInflater.inflate(R.layout.frag_history, container, false);

        editText = (TextView) popupView.findViewById(R.id.right_text);
        editText.setText(R.string.edit);
        editText.setVisibility(View.VISIBLE);

        TextView title = (TextView) popupView.findViewById(R.id.title_tv);
        title.setText(R.string.history);

        adImage = (ImageView) popupView.findViewById(R.id.showad_iv_right);

        adService = (InterstitialAdService) WallManager.getInstance().getService(
                "ITUBE_INTERSTITIALAD_SERVICE");
        adService.addListener(adListener);

        listView = (LiveBlurListView) popupView.findViewById(R.id.list_view);

        // The list's header and footer blur regions match the top and bottom bar heights.
        listView.setHeaderBlurHeight(getResources().getDimensionPixelSize(R.dimen.top_bar_height));
        listView.setFooterBlurHeight(getResources().getDimensionPixelSize(R.dimen.bottom_bar_height));

        backToTopButton = (Button) popupView.findViewById(R.id.backtotop);
        backToTopButton.setOnClickListener(new EditClickListener(this));
        editText.setOnClickListener(new RefreshClickListener(this));


        progressBar = (ProgressBar) popupView.findViewById(R.id.loading_progress);
        progressBar.setVisibility(View.VISIBLE);
        loadFailedView = (TextView) popupView.findViewById(R.id.load_failed);
        loadFailedView.setOnClickListener(new ReloadClickListener2(this));

        // The adapter wraps videos itself, so appending to that list and notifying is enough to
        // update the screen.
        adapter = new VideoListAdapter(getActivity(), videos);
        listView.setAdapter(adapter);

        // 设置播放列表item点击监听器
        listView.setOnItemClickListener(new VideoItemClickListener(this));

        // videoLoader and historyService must both exist before reload, which uses them
        // immediately.
        videoLoader = new YouTubeSearcher(handler);
        historyService = (HistoryServiceImpl) WallManager.getInstance().getService(
                "HISTORY_SERVICE");

        // The history page is read directly from the service. The video details come back through
        // handler.
        this.reload();

        listView.setOnScrollListener(scrollListener);

        postcardButton = (ImageView) popupView.findViewById(R.id.sendpostcard);
        postcardButton.setOnClickListener(new PlaylistActionClickListener(this));

        // Same cutoff check as the account screen, but here the button becomes INVISIBLE and keeps
        // its layout space.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = format.parse("2015-01-31 00:00:00");

            if (System.currentTimeMillis() > date.getTime()) {
                postcardButton.setVisibility(View.INVISIBLE);
            } else {
                postcardButton.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return popupView;
    }

    /**
     * true leaves multi-select: selection mode off, editing cleared, label back to edit, and the
     * shared bar dismissed. false enters it: a new SelectionBar replaces MainActivity.dialog, its
     * three buttons get listeners bound to this fragment, and the label becomes cancel.
     */
    void setEditMode(boolean isEnabled) {
        adapter.setMultiSelectMode(!isEnabled);
        if (isEnabled) {
            editing = false;
            editText.setText(R.string.edit);
            // MainActivity.dialog must already hold a bar from an earlier setEditMode(false), or
            // this dereference fails.
            MainActivity.dialog.dismiss();
        } else {
            editing = true;
            MainActivity.dialog = new SelectionBar(getActivity(), true, listView);
            MainActivity.dialog.addToButton
                    .setOnClickListener(new AddToPlaylistListener(this));
            MainActivity.dialog.deleteButton
                    .setOnClickListener(new DeleteClickListener2(this));
            MainActivity.dialog.selectAllButton
                    .setOnClickListener(new SelectAllListener(this));

            editText.setText(R.string.cancel);
        }
    }

    /**
     * The loading flag blocks refreshHistory() and scroll paging while a page is loading and is
     * cleared in showList() or showLoadFailed().
     */
    final void loadNextPage() {
        loading = true;
        // Holds only this page's ids.
        selectedIds.clear();

        // offset is never advanced, so every call reads from 0.
        PagedList<HistoryEntry> list = historyService.getHistoryPage(offset, PAGE_SIZE);

        totalCount = list.getTotal();
        for (HistoryEntry entry : list.getItems()) {
            selectedIds.add(entry.getVideoId());
        }
        // An empty page skips the video lookup and goes straight to showList, which also clears
        // loading. For example, empty history shows an empty list rather than the failure text.
        if (selectedIds.size() > 0) {
            // Counts ids requested, not videos returned.
            totalLoaded += selectedIds.size();
            videoLoader.loadVideos(selectedIds);
        } else {
            showList();
        }
    }

    /**
     * Full reset: clears videos, shows only the progress bar, then loads. Unlike refreshHistory,
     * it ignores editing and loading and leaves totalLoaded unchanged.
     */
    final void reload() {
        offset = 0;
        videos.clear();
        progressBar.setVisibility(View.VISIBLE);
        loadFailedView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

        loadNextPage();

    }

    final void showList() {
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Redraws from videos, then clears loading so refreshHistory can run again.
        adapter.notifyDataSetChanged();
        loading = false;
    }

    /**
     * A failure with nothing shown brings up the full-screen retry text. With items already
     * listed, only a toast appears and the list stays. loading is cleared so a later refresh can
     * run.
     */
    final void showLoadFailed() {
        loading = false;
        progressBar.setVisibility(View.GONE);
        if (videos.size() == 0) {
            loadFailedView.setVisibility(View.VISIBLE);
        } else {
            showToast(R.string.loadfailed);
        }
    }

    /**
     * Deletes from storage by video id, then from the displayed list, then redraws.
     */
    public void removeVideo(Video video) {
        historyService.removeHistory(video.getId());
        videos.remove(video);
        adapter.notifyDataSetChanged();
    }

    /**
     * Ignored while editing, so the selection is not wiped, and while loading, so two page loads
     * never overlap.
     */
    public void refreshHistory() {
        if (!editing && !loading) {
            offset = 0;
            totalLoaded = 0;
            videos.clear();
            loadNextPage();
        }
    }

    /**
     * Builds a full-screen popup from the delete-playlist layout. The suretodelete button is
     * relabelled sure_clear and wired to ClearAndDismissListener. cancledelete and taps on the
     * background close the popup.
     */
    private void showClearDialog() {
        View popClear = View.inflate(getActivity(), R.layout.pop_deleteplaylist, null);

        Button regret = (Button) popClear.findViewById(R.id.suretodelete);
        Button confirmdel = (Button) popClear.findViewById(R.id.cancledelete);
        regret.setText(getResources().getString(R.string.sure_clear));
        confirmdel.setOnClickListener(new DismissListener(this));
        regret.setOnClickListener(new ClearAndDismissListener(this));
        popClear.setOnClickListener(new DismissClickListener(this));

        Animation fadeInAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.fade_in);
        popClear.startAnimation(fadeInAnimation);

        LinearLayout dialog = (LinearLayout) popClear
                .findViewById(R.id.deleteplaylist);
        Animation dialogAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.push_bottom_in);
        dialog.startAnimation(dialogAnim);

        // The PopupWindow is created once and reused, and each call only swaps its content view. A
        // background drawable is set because PopupWindow needs one for outside touches to dismiss
        // it on older platforms.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getActivity());
            popupWindow.setWidth(LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(LayoutParams.MATCH_PARENT);
            popupWindow
                    .setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.setContentView(popClear);
        // Anchored to this fragment's root view, so this must only be called while the view
        // exists.
        popupWindow.showAtLocation(this.getView(), Gravity.BOTTOM, 0, 0);

        // refresh the popupwindow
        popupWindow.update();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreateView.
        getActivity().unregisterReceiver(editDialogReceiver);
        adService.removeListener(adListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the ad state directly, as the account screen does.
        if (adService.isAdLoaded()) {
            adImage.setVisibility(View.VISIBLE);
        } else {
            adImage.setVisibility(View.GONE);
        }
    }

}
