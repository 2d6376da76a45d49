/*
 * A full-screen detail screen for a video: it inflates a player layout, puts a custom action bar
 * with close, add, share and small-TV buttons on the hosting Activity, and overlays a playlist
 * header and an editable list on top. Services are looked up from WallManager by string key. The
 * two-argument constructor also registers this view with the playlist service and the player
 * proxy. showDetail sets the shown flags and registers a one-shot global-layout listener, whose
 * pass posts delayed positioning tasks. Playlist callbacks keep the header counter, play-mode icon
 * and next/previous buttons in step with the service, and hide undoes the action bar, player style
 * and orientation listening.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.cyledex.core.WallManager;
import com.cyledex.mediaplayer.mediaplayerrefactor.BaseYouTubePlayerActivity;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.FileItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.Playlist2;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PermissionChecker;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PlayerController;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.ShareHelper;
import com.cyledex.itube.util.DeviceUtils;
import com.cyledex.mediaplayer.mediaplayerrefactor.util.PlayerTouchHandler;
import com.cyledex.res.AppResources;

import java.util.Collections;

import org.apache.log4j.Logger;

/**
 * One instance takes every callback it implements: layout passes, list item clicks,
 * playlist-service changes, list deletions and player-proxy load events. Whatever is registered
 * sees this same object and its shared flags.
 */
public class VideoDetailView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener,
        AdapterView.OnItemClickListener, PlayerController.PlayerListener, EditableListView.EditListener, PlayerProxy.PlayerListener, VideoViewContract {
    private static final Logger LOG = Logger.getLogger("VideoDetailView");
    /**
     * Cycle order used by nextPlayMode. A position in this array means nothing to the playlist
     * service; only the mode values are passed on.
     */
    private final Playlist2.PlaybackMode[] PLAY_MODES = {Playlist2.PlaybackMode.MODE_LIST,
            Playlist2.PlaybackMode.MODE_SINGLE_LOOP, Playlist2.PlaybackMode.MODE_LOOP,
            Playlist2.PlaybackMode.MODE_RANDOM};
    /**
     * Created when the field is initialised, so getProxyView, onPause, onResume and getVideoRect
     * have a wrapper with either constructor. Only the two-argument constructor makes this view
     * its load listener.
     */
    YoutubePlayerWrapper playerController = new YoutubePlayerWrapper();
    PermissionChecker youTubeHelper;
    ShareHelper shareService;
    PlayerController playListService;
    /**
     * Looked up by the same "SERVICE_PLAY_LIST" key as playListService, but inside initViews
     * rather than the constructors.
     */
    PlayerController playListSvc;
    ViewGroup playListHolder;
    EditableListView playList;
    ImageView playListSwitcher;
    View playListHeader;
    RotationListener orientationListener;
    protected View closeButton;
    protected ImageView smallTvButton;
    protected View playerHolder;
    protected View addButton;
    protected View shareButton;
    protected FrameLayout parentLayout;
    /**
     * Set by showDetail and cleared by hide. It gates the work done in onConfigChanged, onKeyDown
     * and onLoadStart.
     */
    protected boolean visible = false;
    /**
     * Only flipped by toggleControls and cleared by hide; no view state is changed from it in this
     * class.
     */
    protected Boolean controlsShown = false;
    /**
     * True once animateOpen has started the list animation, and false again after positionPlayList
     * or resetPlayList.
     */
    boolean animating = false;
    /**
     * Starts at 0, which is MODE_LIST's slot, and is changed only by nextPlayMode.
     */
    private int playModeIndex;
    private ImageButton nextButton;
    private ImageButton previousButton;
    private ImageView playModeButton;
    private TextView countView, idView;
    private View labelView;
    private View placeholderView;
    /**
     * Raised just before animateOpen requests the list layout, and cleared by hide and slideOut.
     */
    private boolean positioning = false;
    /**
     * Remembers the relayout argument of the last showDetail. That decides whether onGlobalLayout
     * also repositions the player and whether hide exits fullscreen.
     */
    private boolean shouldRelayout = false;
    /**
     * The item shown in the detail. showDetail compares it by media id and onIndexChanged by
     * label.
     */
    private MediaItem videoInfo;
    /**
     * One listener handles every action-bar and header button, so it must tell them apart by the
     * clicked view.
     */
    private View.OnClickListener clickListener = new ControlClickListener3(
            this);
    private EditableListView.ListListener editListener = new EmptyEditableListCallback(this);
    protected LayoutInflater inflater;
    protected View actionBarView;
    protected ActionBar actionBar;

    /**
     * This constructor fetches the three services and builds the views. It does not attach itself
     * to a parent, does not listen to the playlist service, and does not become the proxy's load
     * listener.
     */
    public VideoDetailView(Context context) {
        super(context);
        playListService = (PlayerController) WallManager.getInstance().getService(
                "SERVICE_PLAY_LIST");
        youTubeHelper = (PermissionChecker) WallManager.getInstance().getService(
                "SERVICE_YOUTUBE_HELPER");
        shareService = (ShareHelper) WallManager.getInstance().getService(
                "share_service");
        initViews();
    }

    /**
     * The view attaches itself to the given parent, filling it, before anything is built.
     * playListService is fetched just before addListener, which needs it to be non-null.
     * shareService is only assigned after initViews, so nothing that initViews triggers can rely
     * on it.
     */
    public VideoDetailView(Context context, FrameLayout parentLayout) {
        super(context);
        this.parentLayout = parentLayout;
        this.parentLayout.addView(this, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        playerController.setOnLoadListener(this);
        playListService = (PlayerController) WallManager.getInstance().getService(
                "SERVICE_PLAY_LIST");
        youTubeHelper = (PermissionChecker) WallManager.getInstance().getService(
                "SERVICE_YOUTUBE_HELPER");
        playListService.addListener(this);
        initViews();
        shareService = (ShareHelper) WallManager.getInstance().getService(
                "share_service");
    }

    /**
     * The main layout is inflated with attachToRoot false and then added, so it is the first child
     * and sits under the list and header that setupPlayList adds later. The player holder is
     * looked up only for a non-zero id. The action bar view is inflated without a parent and stays
     * off screen until showActionBarView installs it. The orientation listener is created here but
     * enabled only by showDetail.
     */
    private void initViews() {
        playListSvc = (PlayerController) WallManager.getInstance().getService("SERVICE_PLAY_LIST");
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(getViewLayout(), this, false);
        addView(layout);
        int playerHolderId = getPlayerHolderId();
        if (0 != playerHolderId) {
            playerHolder = layout.findViewById(playerHolderId);
        }
        actionBarView = inflater.inflate(AppResources.LayoutRes.npyplayer_view_actionbar_npyoutubeplayer_detailtv, null);
        smallTvButton = (ImageView) actionBarView.findViewById(AppResources.IdRes.detail_tv_to_small_tv);
        addButton = actionBarView.findViewById(AppResources.IdRes.detail_add_id);
        shareButton = actionBarView.findViewById(AppResources.IdRes.detail_to_share_id);
        closeButton = actionBarView.findViewById(AppResources.IdRes.detail_to_close);
        closeButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        smallTvButton.setOnClickListener(clickListener);
        orientationListener = new RotationListener(getContext());
        setupPlayList(layout);
    }

    @SuppressLint("NewApi")
    private void setupPlayList(View layout) {
        playList = new EditableListView(getContext());
        playList.setEditableListViewListener(editListener);
        // 1 is ListView's single-choice mode, so one row at a time shows as checked, starting with
        // row 0.
        playList.setChoiceMode(1);
        playList.setItemChecked(0, true);
        playList.setOnEditListener(this);
        playList.setDivider(new ColorDrawable(getContext().getResources()
                .getColor(AppResources.ColorRes.line_view_color)));
        playList.setDividerHeight(1);
        playList.setSelector(AppResources.DrawableRes.npyplayer_playlist_selector);
        playList.setPlayListAdapter(new PlayListAdapter(PlayListAdapter.DisplayMode.Detail));
        LayoutParams plLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(playList, plLayoutParams);
        playList.setBackgroundResource(AppResources.ColorRes.youtube_playlist_bg);

        // The header and all of its buttons exist only when getPlayListHolderId returns a non-zero
        // id. With the default of 0, playListHolder, playListHeader, playModeButton, countView,
        // idView, the switcher and next/previous stay null.
        int holderId = getPlayListHolderId();
        if (0 != holderId) {
            playListHolder = (ViewGroup) layout.findViewById(holderId);
            playListHeader = inflater.inflate(AppResources.LayoutRes.npyplayer_detail_plist_header, this, false);
            // The header is added after the list, so in this FrameLayout it draws above the list.
            addView(playListHeader);

            playModeButton = (ImageView) playListHeader.findViewById(AppResources.IdRes.img_play_mode);
            playModeButton.setOnClickListener(clickListener);
            countView = (TextView) playListHeader.findViewById(AppResources.IdRes.tv_count);
            idView = (TextView) playListHeader.findViewById(AppResources.IdRes.tv_id);
            playListSwitcher = (ImageView) playListHeader.findViewById(AppResources.IdRes.img_playlist_switcher);
            playListSwitcher.setOnClickListener(clickListener);
            playListHeader.setOnClickListener(clickListener);
            previousButton = (ImageButton) playListHeader.findViewById(AppResources.IdRes.img_play_previous);
            previousButton.setOnClickListener(clickListener);
            nextButton = (ImageButton) playListHeader.findViewById(AppResources.IdRes.img_play_next);
            nextButton.setOnClickListener(clickListener);
            labelView = (TextView) playListHeader.findViewById(AppResources.IdRes.tv_label);
            playListHeader.findViewById(AppResources.IdRes.rl_list_info).setOnClickListener(clickListener);
            playListHeader.findViewById(AppResources.IdRes.img_addall).setOnClickListener(clickListener);
        }
        playList.setOnItemClickListener(this);
    }

    /**
     * 0 makes animateOpen slide the list up from the holder, and 1 makes it slide in from the
     * right edge. Any other value only sets animating.
     */
    protected int getAnimationMode() {
        return 0;
    }

    /**
     * Both offsets come from computeOffset relative to this view, so the holder and the player
     * must be laid out and measured first.
     */
    final void animateOpen() {
        int holderXY[] = computeOffset(playListHolder, this);
        int playerXY[] = computeOffset(playerHolder, this);
        int animateMode = getAnimationMode();
        if (animateMode == 0) {
            // Mode 0 example: with the player at y 0 and 400 high and the holder at y 1000,
            // playerXY[1] becomes 400. The list is then 600 high, placed at top margin 1000, and
            // translated by 400 - 1000 = -600. It ends up covering 400..1000, directly under the
            // player.
            playerXY[1] += playerHolder.getMeasuredHeight();
            int height = holderXY[1] - playerXY[1];
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playList.getLayoutParams();
            params.height = height;
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.leftMargin = holderXY[0];
            params.topMargin = holderXY[1];
            playList.setAlpha(0);
            playList.setTranslationY(0);
            playList.setTranslationX(0);
            // Flagged before requestLayout so the layout pass that follows happens while the
            // animation is being set up.
            positioning = true;
            playList.requestLayout();
            playList.setVisibility(View.VISIBLE);
            playList.animate().translationY(playerXY[1] - holderXY[1]).alpha(1).setInterpolator(new DecelerateInterpolator())
                    .setDuration(300).setListener(new FocusAfterAnimationListener(this));
        } else if (animateMode == 1) {
            // Mode 1 example: with the player at x 0 and 600 wide in a container 1000 wide, the
            // list is 400 wide and starts at left margin 1000, just off screen. Translating it by
            // -400 brings it to x 600, right of the player, below the action-bar height.
            int playerWidth = playerHolder.getMeasuredWidth();
            int containerWidth = getMeasuredWidth();
            int height = getMeasuredHeight();
            getResources().getDisplayMetrics();
            int actionBarHeight = getContext().getResources().getDimensionPixelSize(AppResources.DimenRes.npyplayer_fullscreen_actiong_bar_height);
            playerXY[0] += playerWidth;
            int width = containerWidth - playerXY[0];
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playList.getLayoutParams();
            params.height = height - actionBarHeight;
            params.width = width;
            params.leftMargin = containerWidth;
            params.topMargin = actionBarHeight;
            playList.setAlpha(0);
            playList.setTranslationY(0);
            playList.setTranslationX(0);
            positioning = true;
            playList.requestLayout();
            playList.setVisibility(View.VISIBLE);
            playList.animate().translationX(-width).alpha(1).setInterpolator(new DecelerateInterpolator())
                    .setDuration(300).setListener(
                    new FocusAfterAnimationListenerAlt(this));
        }
        // Set whichever branch ran, including an unknown mode where no animation started.
        animating = true;
    }

    /**
     * Offsets are taken from the current layout and handed to HideSlideRunnable, which runs later
     * through WallManager.post. animating is cleared at once rather than when that runnable runs.
     */
    final void positionPlayList() {
        int holderXY[] = computeOffset(playListHolder, this);
        int playerXY[] = computeOffset(playerHolder, this);
        playList.setVisibility(View.VISIBLE);
        WallManager.getInstance().post(new HideSlideRunnable(this, holderXY, playerXY));
        animating = false;
    }

    // event callbacks
    protected void onPlayListCreated(EditableListView playList) {
    }

    protected void onPlayListBound(EditableListView playList) {
    }

    /**
     * Layout, player-holder id and list-holder id are hooks that subclasses can override.
     * Returning 0 from either id hook skips the matching lookup in setup.
     */
    protected int getViewLayout() {
        return AppResources.LayoutRes.npyplayer_view_npyoutubeplayer_detailtv;
    }

    protected int getPlayerHolderId() {
        return AppResources.IdRes.place_holder_player;
    }

    protected int getPlayListHolderId() {
        return 0;
    }

    /**
     * Requires the context to be an Activity with an action bar. The custom view fills the bar,
     * home and title are hidden, and the background becomes the transparent color resource.
     */
    private void showActionBarView() {
        actionBar = ((Activity) getContext()).getActionBar();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        actionBar.setCustomView(actionBarView, layoutParams);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        Drawable colorDrawable = getResources().getDrawable(
                AppResources.ColorRes.transparent);
        actionBar.setBackgroundDrawable(colorDrawable);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * Does nothing until showActionBarView has stored the action bar, so a hide before the first
     * show leaves the bar alone.
     */
    private void setActionBarVisible(boolean visible) {
        if (actionBar != null) {
            if (visible) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    public PlayerProxy getProxyView() {
        return playerController;
    }

    // Implementations
    @Override
    public void show() {
        // show always asks for a relayout, so the player is reconfigured and repositioned.
        showDetail(true);
    }

    public void reset() {
        hidePlayListHeader();
        resetPlayList();
    }

    /**
     * Registering the layout listener first means the next layout pass, triggered by the
     * visibility change below, runs onGlobalLayout and posts the positioning tasks.
     */
    public void showDetail(boolean relayout) {
        LOG.info("show");
        visible = true;
        shouldRelayout = relayout;
        registerLayoutListener();
        BaseYouTubePlayerActivity.PlayerMode mode = ((BaseYouTubePlayerActivity) getContext()).getMode();
        // The mode only picks which icon and close button to show. When relayout is true, the
        // block below sets them back to the small-TV icon with close visible, whatever the mode.
        if (mode.equals(BaseYouTubePlayerActivity.PlayerMode.VIDEO_DETAIL_WITH_MINI_TV)) {
            smallTvButton.setImageResource(AppResources.DrawableRes.npyplayer_icon_back);
            closeButton.setVisibility(GONE);
        } else if (mode.equals(BaseYouTubePlayerActivity.PlayerMode.VIDEO_DETAIL)) {
            closeButton.setVisibility(VISIBLE);
            smallTvButton.setImageResource(AppResources.DrawableRes.npyplayer_icon_smalltv);
        }
        setVisibility(View.VISIBLE);
        if (relayout) {
            closeButton.setVisibility(VISIBLE);
            smallTvButton.setImageResource(AppResources.DrawableRes.npyplayer_icon_smalltv);
            // The proxy is set to the default YouTube style with its own controls hidden and touch
            // handling off. ViewRefreshListener receives its actions.
            getProxyView().setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            getProxyView().setControlMode(PlayerTouchHandler.ControlMode.NOTHING);
            getProxyView().setControlsVisible(false);
            getProxyView().setShowPlayerControls(false);
            getProxyView().setActionCallback(new ViewRefreshListener(this));
            getProxyView().setShowing(false, 0);

            MediaItem current = playListService.getSelectedItem();
            // && binds before ||, so this loads when nothing is shown yet, or when a selected item
            // exists with a different media id. Example: shown id 7 and selected id 9 load item 9;
            // a null selection with a video already shown changes nothing.
            if (null == videoInfo || null != current && current.getMediaId() != videoInfo.getMediaId()) {
                loadVideo(current);
                setVideoInfo(current);
            }
        }
        showActionBarView();
        setActionBarVisible(true);
        if (playListService.canNext()) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }

        if (playListService.canSkipBack()) {
            previousButton.setEnabled(true);
        } else {
            previousButton.setEnabled(false);
        }


        // An empty playlist hides the header. Otherwise the header shows a one-based position, so
        // a play state of 0 reads "1" of the count.
        if (0 != playListService.getCount()) {
            showPlayListHeader();
            idView.setText((playListService.getPlayState() + 1) + "");
            countView.setText(playListService.getCount() + "");
            final int index = playListService.getPlayState();
            if (playListService.canNext()) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }

            if (playListService.canSkipBack()) {
                previousButton.setEnabled(true);
            } else {
                previousButton.setEnabled(false);
            }
            // Posted to the list so the row is checked after the list's pending layout, not before
            // its rows exist.
            playList.post(new CheckItemTaskB(this, index));
            playListService.getPlaybackMode();
        } else {
            hidePlayListHeader();
        }
        // Enabled last and disabled in hide, so rotation updates flow only while the detail is
        // shown.
        orientationListener.enable();
    }

    private void hidePlayListHeader() {
        playListHeader.setVisibility(GONE);
    }

    private void showPlayListHeader() {
        playListHeader.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        // Fullscreen is left only when the last showDetail asked for a relayout.
        if (shouldRelayout) {
            getProxyView().exitFullscreen();
        }
        LOG.info("hide");
        visible = false;
        positioning = false;
        resetPlayList();
        setVisibility(GONE);
        setActionBarVisible(false);
        controlsShown = false;
        // The player returns to the chromeless style, and the display mode is set to null.
        getProxyView().setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
        getProxyView().setDisplayMode(null);
        orientationListener.disable();
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onConfigChanged(Configuration oldConfig, Configuration newConfig) {
        // A configuration change while hidden is ignored. While shown, the list collapses and the
        // next layout pass repositions everything.
        if (visible) {
            registerLayoutListener();
            LOG.info(newConfig + "   Configuration.ORIENTATION_LANDSCAPE");
            resetPlayList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed whenever the detail is visible. Mini-TV mode broadcasts a close-detail
        // event, plain detail mode broadcasts a minimize event, and other modes are consumed with
        // no broadcast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (visible) {
                BaseYouTubePlayerActivity.PlayerMode mode = ((BaseYouTubePlayerActivity) getContext()).getMode();
                if (mode.equals(BaseYouTubePlayerActivity.PlayerMode.VIDEO_DETAIL_WITH_MINI_TV)) {
                    sendPlayerEvent("PLAYER_EVENT_TYPE_CLOSE_DETAIL");
                } else if (mode.equals(BaseYouTubePlayerActivity.PlayerMode.VIDEO_DETAIL)) {
                    sendPlayerEvent("player_event_type_switchminimize");
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        playerController.pause();
    }

    @Override
    public void onResume() {
        playerController.resume();
    }

    @Override
    public Rect getVideoRect() {
        return playerController.getPlayerBounds();
    }

    /**
     * Runs once per registration. The tasks are posted and the listener is removed, so each
     * showDetail, onConfigChanged or onLoadStart while visible causes one positioning round.
     */
    @Override
    public void onGlobalLayout() {
        if (shouldRelayout) {
            postPlayerLayout();
        }

        postPlayListLayout();
        unregisterLayoutListener();
    }

    private void postPlayerLayout() {
        // Phones get the 50 ms task and every other device type the 300 ms one. The tasks differ
        // only in class, which is not shown here.
        if (DeviceUtils.getDeviceType(getContext()) == "phone") {
            WallManager.getInstance().postDelayed(new ProxyPositionTask(this), 50);
        } else {
            WallManager.getInstance().postDelayed(new ProxyPositionTaskAlt(this), 300);
        }
    }

    private void postPlayListLayout() {
        if (DeviceUtils.getDeviceType(getContext()) == "phone") {
            WallManager.getInstance().postDelayed(new LayoutPositionTask(this), 50);
        } else {
            WallManager.getInstance().postDelayed(new LayoutPositionTaskAlt(this), 300);
        }
    }

    /**
     * Collapses the list and restores the switcher icon, but leaves positioning as it was.
     */
    private void resetPlayList() {
        playListSwitcher.setImageResource(AppResources.DrawableRes.npyplayer_icon_playlist_s);
        playList.setVisibility(GONE);
        animating = false;
    }

    // Utility methods

    // Sums the hit-rect offsets of the view and its ancestors up to the given parent.
    int[] computeOffset(View target, ViewGroup parent) {
        ViewParent current = target.getParent();
        Rect rect = new Rect();
        int x = 0;
        int y = 0;
        while (current != null && current != parent) {
            target.getHitRect(rect);
            x += rect.left;
            y += rect.top;
            current = current.getParent();
            ViewParent p = target.getParent();
            if (current != null && p instanceof View) {
                target = (View) p;
            } else {
                break;
            }
        }
        return new int[]{x, y};
    }

    protected void registerLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * API 16 renamed the removal method, and older levels only have the misspelled
     * removeGlobalOnLayoutListener.
     */
    @SuppressLint("NewApi")
    private void unregisterLayoutListener() {
        ViewTreeObserver observer = getViewTreeObserver();
        if (Build.VERSION.SDK_INT >= 16) {
            observer.removeOnGlobalLayoutListener(this);
        } else {
            observer.removeGlobalOnLayoutListener(this);
        }
    }

    /**
     * Only records the item as videoInfo; it starts no playback itself.
     */
    public void loadVideo(MediaItem videoInfo) {
        setVideoInfo(videoInfo);
    }

    @Override
    public void onLoaded(Object obj) {
    }

    @Override
    public void onLoadError(Object obj, Throwable error) {
    }

    @Override
    public void onLoadEnd(Object obj) {
    }

    /**
     * While shown, a load start re-arms the layout listener so the next layout pass repositions
     * the player and list.
     */
    @Override
    public void onLoadStart(Object obj) {
        if (visible) {
            registerLayoutListener();
        }
    }

    protected void onDetailReset() {
    }

    /**
     * The add button: offers the shown video to the account's playlists.
     */
    protected void onAddClicked() {
        // videoInfo must be set and be a FileItem. Its label is passed as the single element of
        // the list.
        youTubeHelper.requestPermissions((Activity) getContext(),
                Collections.singletonList(((FileItem) videoInfo).getLabel()));
    }

    /**
     * The event name travels under the "player_event_key" extra, in an ordinary broadcast with
     * this action, to any receiver registered for it.
     */
    void sendPlayerEvent(String event) {
        Intent intent = new Intent();
        intent.putExtra("player_event_key",
                event);
        intent.setAction("com.npyoutubeplayer.playerevent");
        getContext().sendBroadcast(intent);
    }

    final void toggleControls() {
        if (controlsShown) {
            controlsShown = false;
        } else {
            controlsShown = true;
        }
    }

    /**
     * The whole view slides down by its own height while fading out over 300 ms.
     * ResetViewAnimatorListener receives the end of the animation.
     */
    public void slideOut() {
        int height = getHeight();
        positioning = false;
        animate().translationY(height).alpha(0).setDuration(300).setListener(new ResetViewAnimatorListener(this));
    }

    /**
     * The view starts one height below its place and fully transparent. Example: at 800 px high it
     * moves from translationY 800 to 0 while alpha goes from 0 to 1.
     */
    public void slideIn() {
        setTranslationY(getHeight());
        setAlpha(0);
        setVisibility(View.VISIBLE);
        animate().translationY(0).alpha(1).setDuration(300).setListener(new ViewAnimationEndListener(this));
    }

    /**
     * The player holder's measured size at its offset relative to parentLayout, so it is only
     * meaningful after measuring. An empty Rect is returned when there is no holder.
     */
    public Rect getInitVideoRect() {
        if (null != playerHolder) {
            int width = playerHolder.getMeasuredWidth();
            int height = playerHolder.getMeasuredHeight();
            int[] xy = computeOffset(playerHolder, parentLayout);
            Log.d("ddd1", "xy[0]=" + xy[0] + "xy[1]=" + xy[1]);
            Log.d("ddd1", "width=" + width + "height=" + height);
            return new Rect(xy[0], xy[1], xy[0] + width, xy[1] + height);
        }
        return new Rect();
    }

    @Override
    public void onPlaylistEnded() {
        // The adapter is refreshed first so the posted check runs against current rows. The
        // header, buttons and mode icon are then rebuilt as in showDetail.
        playList.getListAdapter().notifyDataSetChanged();

        if (0 != playListService.getCount()) {
            showPlayListHeader();
            idView.setText((playListService.getPlayState() + 1) + "");
            countView.setText(playListService.getCount() + "");
            final int index = playListService.getPlayState();
            if (playListService.canNext()) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }

            if (playListService.canSkipBack()) {
                previousButton.setEnabled(true);
            } else {
                previousButton.setEnabled(false);
            }
            playList.post(new CheckItemTask(this, index));
            setPlayModeIcon(playListService.getPlaybackMode());
        } else {
            hidePlayListHeader();
        }
    }

    @Override
    public void onPlaybackModeChanged(Playlist2.PlaybackMode playMode) {
        setPlayModeIcon(playMode);
        if (playListService.canNext()) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }

        if (playListService.canSkipBack()) {
            previousButton.setEnabled(true);
        } else {
            previousButton.setEnabled(false);
        }
    }

    /**
     * Advances and wraps. Example: from index 3 (MODE_RANDOM), (3 + 1) % 4 = 0 gives MODE_LIST.
     */
    final Playlist2.PlaybackMode nextPlayMode() {
        playModeIndex = (playModeIndex + 1) % PLAY_MODES.length;
        return PLAY_MODES[playModeIndex];
    }

    /**
     * The header position comes from the service's play state, while the list check uses newIndex.
     */
    @Override
    public void onIndexChanged(int newIndex) {
        LOG.info("onPlayingVideoChange position:" + newIndex);
        LOG.info("onPlayingVideoChange mPlayListSvr.getPlayingVideoPositionInPlayList():" + playListService.getPlayState());
        idView.setText((playListService.getPlayState() + 1) + "");
        if (playListService.canNext()) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }

        if (playListService.canSkipBack()) {
            previousButton.setEnabled(true);
        } else {
            previousButton.setEnabled(false);
        }
        playList.post(new CheckItemTaskAlt(this, newIndex));

        final BaseYouTubePlayerActivity.PlayerMode detail = BaseYouTubePlayerActivity.PlayerMode.VIDEO_DETAIL;
        // Only in plain detail mode does an index change replace the shown video. videoInfo must
        // already be set and be a FileItem for the label compare.
        if (((BaseYouTubePlayerActivity) getContext()).getMode() == detail) {
            FileItem item = (FileItem) playListService.getSelectedItem();
            if (item != null && item.getLabel() != ((FileItem) videoInfo).getLabel()) {
                setVideoInfo(item);
                loadVideo(item);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click on the row already at the play position does nothing. Otherwise the service
        // index is set before the activity is asked to play, so the service already points at the
        // clicked row.
        if (playListService.getPlayState() != position) {
            MediaItem item = (MediaItem) parent.getAdapter().getItem(position);
            BaseYouTubePlayerActivity activity = (BaseYouTubePlayerActivity) getContext();
            playListService.setCurrentIndex(position);
            activity.playVideo(item);
        }
    }

    @Override
    public void onItemDeleted(ListAdapter adapter, long id) {
        // Acts only when the deleted row's id matches the media id of the row at the play
        // position. Other deletions leave playback alone.
        MediaItem item = (MediaItem) adapter.getItem(playListService.getPlayState());
        if (null != item && item.getMediaId() == id) {
            // With a next item, getCurrentItem is played. Otherwise previous() moves back and its
            // item is played, and with neither the activity is told to close.
            if (playListService.hasNext()) {
                MediaItem next = playListService.getCurrentItem();
                ((BaseYouTubePlayerActivity) getContext()).playVideo(next);
            } else if (playListService.hasPrevious()) {
                MediaItem previous = playListService.previous();
                ((BaseYouTubePlayerActivity) getContext()).playVideo(previous);
            } else {
                ((BaseYouTubePlayerActivity) getContext()).sendCloseEvent();
            }
        }
    }

    public MediaItem getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(MediaItem info) {
        videoInfo = info;
    }

    /**
     * Stops the video and switches the action bar to back-icon mode with close hidden.
     */
    public void showPlayerOnly() {
        getProxyView().stopVideo();
        smallTvButton.setImageResource(AppResources.DrawableRes.npyplayer_icon_back);
        closeButton.setVisibility(GONE);
    }

    /**
     * Values other than these four, including null, leave the current icon in place.
     */
    private void setPlayModeIcon(Playlist2.PlaybackMode autoPlay) {
        if (Playlist2.PlaybackMode.MODE_LIST == autoPlay) {
            playModeButton.setImageResource(AppResources.DrawableRes.npyplayer_detail_mode_list);
        } else if (Playlist2.PlaybackMode.MODE_LOOP == autoPlay) {
            playModeButton.setImageResource(AppResources.DrawableRes.npyplayer_detail_mode_loop);
        } else if (Playlist2.PlaybackMode.MODE_SINGLE_LOOP == autoPlay) {
            playModeButton.setImageResource(AppResources.DrawableRes.npyplayer_detail_mode_single_loop);
        } else if (Playlist2.PlaybackMode.MODE_RANDOM == autoPlay) {
            playModeButton.setImageResource(AppResources.DrawableRes.npyplayer_detail_mode_random);
        }
    }

    /**
     * OrientationEventListener reports degrees 0..359, or -1 when the device is flat, which
     * matches no range here.
     */
    class RotationListener extends OrientationEventListener {

        public RotationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Within 10 degrees of upright (0/360) or upside down (180) the flag 0x4 is added.
            // Example: 175 or 5 sets it, while 90 leaves the flags as they are. The bit is never
            // cleared in this listener.
            if ((orientation > 170 && orientation < 190) || (orientation >= 0 && orientation < 10)
                    || (orientation > 350 && orientation <= 360)) {
                int flags = getProxyView().getControlFlags();
                flags |= 0x00000004;
                getProxyView().setControlFlags(flags);
            }
        }
    }
}
