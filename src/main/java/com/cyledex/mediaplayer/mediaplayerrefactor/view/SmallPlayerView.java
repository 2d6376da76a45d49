/*
 * Builds a floating YouTube player that lives inside a parent FrameLayout and can be dragged and
 * resized. It lays its own inflated control overlay over a YouTubePlayerFragment and remembers a
 * playback position for each video. The constructor adds the view to the parent and wires up the
 * buttons, touch handling and play-list listener. The YouTubePlayer itself only exists after
 * initializePlayer attaches the fragment and onInitializationSuccess stores the player; until then
 * most playback methods do nothing or return 0. playVideo and stopPlayback save the outgoing
 * video's position to the history store, and playVideo resumes from the saved value. User actions
 * leave the view as broadcasts carrying ACTION_PLAYER_EVENT.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.cyledex.core.WallManager;
import com.cyledex.mediaplayer.mediaplayerrefactor.BaseYouTubePlayerActivity;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PlayerController;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PositionStore;
import com.cyledex.itube.util.DeviceUtils;
import com.cyledex.mediaplayer.mediaplayerrefactor.util.PlayerTouchHandler;
import com.cyledex.res.AppResources;

import java.util.ArrayList;
import java.util.List;

public class SmallPlayerView extends FrameLayout implements YouTubePlayer.OnInitializedListener {
    /**
     * ProgressHandler switches on the literal 1, so this value must stay equal to it.
     */
    private static final int MSG_PROGRESS = 1;
    /**
     * Every broadcast from sendPlayerEvent uses this action and puts one of the EVENT_ strings
     * under EXTRA_PLAYER_EVENT.
     */
    public static final String ACTION_PLAYER_EVENT = "com.npyoutubeplayer.playerevent";
    public static final String EXTRA_PLAYER_EVENT = "player_event_key";

    public static final String EVENT_SWITCH_FULLSCREEN = "player_event_type_switchfullscreen";

    public static final String EVENT_SWITCH_DETAIL = "player_event_type_switchdetail";

    public static final String EVENT_SWITCH_MINIMIZE = "player_event_type_switchminimize";

    public static final String EVENT_CLOSE = "PLAYER_EVENT_TYPE_CLOSE";

    public static final String EVENT_CLOSE_DETAIL = "PLAYER_EVENT_TYPE_CLOSE_DETAIL";

    public static final String EVENT_CLOCK_TIME_END = "PLAYER_EVENT_TYPE_CLOCK_TIME_END";

    public static enum PlaybackState {STATE_INITIALIZING, STATE_IDLE, STATE_LOADING, STATE_PLAYING, STATE_PAUSE, STATE_ERROR, STATE_ENDED}

    /**
     * initState moves to INITIALIZING in initializePlayer, to INITIALIZED and then IDLE on
     * success, to INITIALIZ_FAILED on failure, to RUNNING in playVideo and back to IDLE in
     * stopPlayback. This class only reads ENDED, in play and playVideo.
     */
    public static enum InitState {STATE_INITIALIZING, STATE_INITIALIZED, STATE_INITIALIZ_FAILED, STATE_IDLE, STATE_RUNNING, STATE_ERROR, STATE_ENDED}

    private static String LOG_TAG = "YouTubePlayerView";
    public interface ConfigChangeListener {
        void onConfigChanged(Configuration oldConfig, Configuration newConfig);
    }

    /**
     * A Handler created with no Looper argument uses the looper of the thread that builds this
     * view, so progress callbacks arrive on that thread.
     */
    private Handler progressHandler = new ProgressHandler(this);
    private View.OnClickListener clickListener = new ControlClickListener4(this);

    private View playButton;
    private View poweredByView;
    private View closeButton;
    private View fullscreenButton;
    private View detailButton;
    private View controlsView;
    private RelativeLayout controlContainer;
    private View centerControls;
    private View extraView;
    View nextButton;

    View previousButton;

    /**
     * This preview window is shown by beginSeek, moved by adjustSeek, and hidden by commitSeek or
     * resetGestures.
     */
    private SeekPreviewWindow positionBar;
    /**
     * seekOrigin is the position when a drag-seek began and seekPosition is the clamped target.
     * adjustSeek offsets from the origin, so offsets do not add up across calls.
     */
    private int seekPosition;
    private int seekOrigin;
    private PlayerTouchHandler touchHandler;
    /**
     * This callback is fired by notifyPlayerClicked and is separate from clickListener, which
     * handles the overlay buttons.
     */
    private PlayerProxy.ActionCallback clickListener2;

    /**
     * ProgressHandler reads this on every tick; setting it through setPlayPorgrassCallBack starts
     * or stops the polling.
     */
    PlayerProxy.SizeCallback playProgressCallback;
    private ConfigChangeListener configChangeListener;
    YouTubePlayerFragment fragment;
    private String apiKey = "YOUR_API_KEY";

    PlayerController playListManager;
    PositionStore historyStore;

    BaseYouTubePlayerActivity host;
    boolean running;
    PlaybackState playbackState;
    InitState initState;
    String videoId;
    YouTubePlayer player;
    /**
     * These listeners wait for the outcome of the current initialization. Each is told once,
     * success or failure, and then the list is cleared.
     */
    private List<YouTubePlayer.OnInitializedListener> pendingInitListeners = new ArrayList<YouTubePlayer.OnInitializedListener>();

    YouTubePlayer.OnFullscreenListener fullscreenListener = null;
    /**
     * Only the fullscreen button sets this, and this class never clears it.
     */
    boolean fullscreenRequested = false;
    /**
     * This holds the video whose position is saved when another video starts or playback stops. It
     * is null before the first playVideo and after stopPlayback.
     */
    String currentVideoId = null;
    /**
     * When true, hideDefaultControls leaves the fragment's controls visible.
     */
    boolean keepChildVisible;
    private PlayerTouchHandler.TouchListener touchListener = new GestureHandler(this);

    /**
     * updateSeekStep recomputes this at the start of each drag-seek and raises it to 1 when the
     * division gives 0.
     */
    int seekStep = 1;
    private PlayerController.PlayerListener playListListener = new ControlsVisibilityHandler(this);
    /**
     * This gates setControlsVisible(true): while it is false, showing does nothing, but hiding
     * still works.
     */
    private boolean showControls;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * The minimum size bounds fitToAspect and setBounds. The small size fixes the aspect ratio
     * that fitToAspect keeps, and the constructor picks it by screen class.
     */
    private int minWidth;
    private int minHeight;
    private int smallWidth;
    private int smallHeight;
    /**
     * These are re-read from parentLayout on every drag or resize, so a change in the parent's
     * size is seen by the next gesture.
     */
    private int containerWidth;
    private int containerHeight;
    private FrameLayout parentLayout;

    YouTubePlayer.PlaybackEventListener playbackEventListener = new PlaybackEventHandler(this);
    private YouTubePlayer.PlayerStateChangeListener stateChangeListener = new PlayerStateHandler(this);

    /**
     * The style is stored so that a style set before initialization is applied once the player
     * exists. DEFAULT also makes showDefaultControls leave the fragment's views alone.
     */
    private YouTubePlayer.PlayerStyle playerStyle = YouTubePlayer.PlayerStyle.DEFAULT;


    /**
     * The host is also the view's Context, which the click listener and checkVideoDetail later
     * cast back to BaseYouTubePlayerActivity. The view adds itself to parentLayout before
     * setupViews runs and ends up hidden, with no player until initializePlayer is called.
     */
    public SmallPlayerView(BaseYouTubePlayerActivity host, FrameLayout parentLayout) {
        super(host);
        this.parentLayout = parentLayout;
        minWidth = getResources().getDimensionPixelSize(AppResources.DimenRes.player_min_width);
        minHeight = getResources().getDimensionPixelSize(AppResources.DimenRes.player_min_height);
        // Screens smaller than LARGE use the phone dimensions and larger screens use the pad
        // dimensions.
        if (isPhoneLayout()) {
            smallWidth = getResources().getDimensionPixelSize(AppResources.DimenRes.smalltv_playview_width);
            smallHeight = getResources().getDimensionPixelSize(AppResources.DimenRes.smalltv_playview_height);
        } else {
            smallWidth = getResources().getDimensionPixelSize(AppResources.DimenRes.smalltv_playview_width_pad);
            smallHeight = getResources().getDimensionPixelSize(AppResources.DimenRes.smalltv_playview_height_pad);
        }
        // This same params object is handed to addView, so later changes to its margins and size
        // move or resize the window after requestLayout. Width and height hold pixel values only
        // once setBounds has run.
        layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        parentLayout.addView(SmallPlayerView.this, layoutParams);
        setupViews(host, parentLayout);

    }

    /**
     * Inflates the overlay, routes five buttons to the shared click listener, registers with the
     * play-list service and looks up the history service. Both services are fetched from
     * WallManager by name, so they must be registered before this view is built.
     */
    private void setupViews(BaseYouTubePlayerActivity host, FrameLayout parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.host = host;
        // The layout is inflated without a parent, so the XML root's layout params are not
        // applied; the addView call below supplies MATCH_PARENT instead.
        controlsView = inflater.inflate(AppResources.LayoutRes.npyplayer_view_npyoutubeplayer_smalltv, null);
        controlContainer = (RelativeLayout) controlsView.findViewById(AppResources.IdRes.view_ctrl);
        playButton = controlsView.findViewById(AppResources.IdRes.view_play);
        poweredByView = controlsView.findViewById(AppResources.IdRes.view_powerby_youtube);
        closeButton = controlsView.findViewById(AppResources.IdRes.view_close);
        fullscreenButton = controlsView.findViewById(AppResources.IdRes.view_fullscrean);
        detailButton = controlsView.findViewById(AppResources.IdRes.view_detail);
        centerControls = controlsView.findViewById(AppResources.IdRes.ll_center_ctrbut);
        previousButton = controlsView.findViewById(AppResources.IdRes.view_previous);
        nextButton = controlsView.findViewById(AppResources.IdRes.view_next);

        fullscreenButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        detailButton.setOnClickListener(clickListener);
        previousButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        playListManager = (PlayerController) WallManager.getInstance().getService(
                "SERVICE_PLAY_LIST");
        playListManager.addListener(playListListener);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);


        SmallPlayerView.this.addView(controlsView, layoutParams);
        touchHandler = new PlayerTouchHandler(host);
        touchHandler.setTouchListener(touchListener);
        // The same touch handler is later set on the fragment's view and on its controls, so the
        // gesture handling is shared across them.
        controlsView.setOnTouchListener(touchHandler);
        // The view starts hidden with its controls GONE; playVideo makes it visible.
        setControlsVisible(false);
        setVisibility(GONE);
        positionBar = new SeekPreviewWindow(host);
        historyStore = (PositionStore) WallManager.getInstance().getService("history_playprogress_service");
    }

    /**
     * This replaces whatever sits in the host's youtube_fragment container.
     * commitAllowingStateLoss lets the transaction run even after the activity state has been
     * saved.
     */
    private void addPlayerFragment(BaseYouTubePlayerActivity host) {
        fragment = new YouTubePlayerFragment();
        FragmentTransaction transaction = host.getFragmentManager().beginTransaction();
        transaction.replace(AppResources.IdRes.youtube_fragment, fragment);
        transaction.commitAllowingStateLoss();


    }

    /**
     * The player is stored before the pending listeners run, so they can already call back into
     * this view. This view's playback, state and fullscreen listeners are attached after them,
     * which replaces any they set. fragment.getView() must be non-null here, and initState ends at
     * IDLE.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.initState = InitState.STATE_INITIALIZED;
        setControlsVisible(false);
        this.player = player;
        // Passing false to setManageAudioFocus leaves audio focus to the app.
        this.player.setManageAudioFocus(false);
        player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
        this.player.setPlayerStyle(this.playerStyle);
        getLogger().info("Init youtube player success!");
        for (YouTubePlayer.OnInitializedListener pendingInitListener : pendingInitListeners) {
            pendingInitListener.onInitializationSuccess(provider, player, wasRestored);
        }
        this.player.setPlaybackEventListener(playbackEventListener);
        this.player.setPlayerStateChangeListener(stateChangeListener);
        this.player.setOnFullscreenListener(new FullscreenListener(this));
        fragment.getView().setOnTouchListener(touchHandler);
        // The list is cleared so a later initializePlayer does not notify these listeners again.
        pendingInitListeners.clear();
        initState = InitState.STATE_IDLE;
        this.playbackState = PlaybackState.STATE_IDLE;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        this.initState = InitState.STATE_INITIALIZ_FAILED;
        getLogger().error("Init youtube player fail:" + youTubeInitializationResult);
        for (YouTubePlayer.OnInitializedListener pendingInitListener : pendingInitListeners) {
            pendingInitListener.onInitializationFailure(provider, youTubeInitializationResult);
        }
        pendingInitListeners.clear();
    }

    public void dispatchConfigurationChanged(Configuration oldConfig, Configuration newConfig) {
        if (configChangeListener != null) {
            configChangeListener.onConfigChanged(oldConfig, newConfig);
        }
    }

    /**
     * A listener added here is told only about the next result to arrive. Once that result has
     * come, the list has been flushed, so the listener waits for the next initializePlayer.
     */
    public void addInitListener(YouTubePlayer.OnInitializedListener initListener) {
        pendingInitListeners.add(initListener);
    }

    /**
     * Each call creates a fresh fragment, which replaces the earlier one in the container. It then
     * starts initialization with this view as the callback, so the outcome arrives in
     * onInitializationSuccess or onInitializationFailure.
     */
    public void initializePlayer(String videoId, YouTubePlayer.OnInitializedListener initListener) {
        addPlayerFragment(host);
        this.initState = InitState.STATE_INITIALIZING;
        this.playbackState = PlaybackState.STATE_INITIALIZING;
        this.videoId = videoId;
        if (initListener != null) {
            pendingInitListeners.add(initListener);
        }
        fragment.initialize(videoId, this);
    }

    final org.apache.log4j.Logger getLogger() {
        return org.apache.log4j.Logger.getLogger(LOG_TAG);
    }

    public void playVideo(String videoId) {
        if (player == null) {
            return;
        }
        if (initState == InitState.STATE_ENDED && currentVideoId == videoId) {
            return;
        }
        initState = InitState.STATE_RUNNING;
        if (currentVideoId != null) {
            long position = getCurrentPosition();
            // A video left at its end is saved as -2. For example, leaving a 60000 ms clip at
            // 60000 stores -2.
            if (position == getDurationMillis()) {
                position = -2;
            }
            historyStore.savePosition(currentVideoId, position);
        }
        currentVideoId = videoId;
        running = true;
        // A stored -2 restarts at 0, any other non-negative value resumes there, and other
        // negative values go through loadVideo(videoId) with no start offset.
        int position = (int) historyStore.loadPosition(currentVideoId);
        if (position == -2) {
            position = 0;
        }
        if (position >= 0) {
            player.loadVideo(videoId, position);
        } else {
            player.loadVideo(videoId);
        }
        setVisibility(VISIBLE);
    }

    /**
     * Leaves fullscreen and saves currentVideoId's position with the same -2 rule as playVideo. It
     * then clears currentVideoId so the next playVideo saves nothing for it. Visibility and state
     * are reset even when there is no player.
     */
    public void stopPlayback() {
        if (player != null) {
            player.pause();
            player.setFullscreen(false);
            long position = getCurrentPosition();
            if (position == getDurationMillis()) {
                position = -2;
            }
            this.historyStore.savePosition(currentVideoId, position);
            currentVideoId = null;
        }
        setVisibility(GONE);
        this.setRunning(false);
        this.initState = InitState.STATE_IDLE;
        this.playbackState = PlaybackState.STATE_IDLE;
    }

    /**
     * Showing needs showControls to be true. Next and previous are shown but are enabled only when
     * the play-list controller can move in that direction. Hiding ignores showControls.
     */
    public void setControlsVisible(boolean show) {
        if (show) {
            if (showControls) {
                controlContainer.setVisibility(VISIBLE);
                playButton.setVisibility(VISIBLE);
                poweredByView.setVisibility(VISIBLE);
                centerControls.setVisibility(VISIBLE);
                nextButton.setVisibility(VISIBLE);
                previousButton.setVisibility(VISIBLE);
                if (playListManager.canNext()) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
                if (playListManager.canSkipBack()) {
                    previousButton.setEnabled(true);
                } else {
                    previousButton.setEnabled(false);
                }
            }
        } else {
            controlContainer.setVisibility(GONE);
            poweredByView.setVisibility(GONE);
            playButton.setVisibility(GONE);
            centerControls.setVisibility(GONE);
            nextButton.setVisibility(GONE);
            previousButton.setVisibility(GONE);
        }
    }

    /**
     * While initState is ENDED this does nothing; playVideo with a different video id sets the
     * state to RUNNING again.
     */
    public void play() {
        if (initState == InitState.STATE_ENDED) {
            return;
        }
        if (player != null) {
            player.play();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public int getCurrentPosition() {
        return player != null ? player.getCurrentTimeMillis() : 0;
    }

    public int getDurationMillis() {
        return player != null ? player.getDurationMillis() : 0;
    }

    /**
     * newPosition is an offset in milliseconds from the current time and may be negative.
     */
    public void seekRelative(int newPosition) {
        if (player != null) {
            player.seekRelativeMillis(newPosition);
        }
    }

    public void seekTo(int newPosition) {
        if (player != null) {
            player.seekToMillis(newPosition);
        }
    }

    /**
     * A non-null callback starts the ProgressHandler loop with an immediate tick. Null removes the
     * pending tick.
     */
    public void setPlayPorgrassCallBack(PlayerProxy.SizeCallback callBack) {
        this.playProgressCallback = callBack;
        if (playProgressCallback != null) {
            progressHandler.sendEmptyMessage(MSG_PROGRESS);
        } else {
            progressHandler.removeMessages(MSG_PROGRESS);
        }
    }

    public void setPlayerStyle(YouTubePlayer.PlayerStyle playerStyle) {
        this.playerStyle = playerStyle;
        if (player != null) {
            player.setPlayerStyle(this.playerStyle);
        }
    }

    /**
     * Flags are applied only on phone devices that have a player. Elsewhere they stay unchanged,
     * so the callers that OR in FULLSCREEN_FLAG_CUSTOM_LAYOUT only have an effect on phones.
     */
    public void setFullscreenControlFlags(int flags) {
        if ("phone" == DeviceUtils.getDeviceType(getContext())) {
            if (player != null) {
                player.setFullscreenControlFlags(flags);
            }
        }
    }

    /**
     * Returns 0 without a player, so OR-ing in a flag then starts from no flags.
     */
    public int getFullscreenControlFlags() {
        return player != null ? player.getFullscreenControlFlags() : 0;
    }

    public void setFullscreen(boolean fullscreen) {
        if (player != null) {
            player.setFullscreen(fullscreen);
        }
    }

    public void setIsUseYoutubePlayerProgressView(boolean is_use_youtubeplayer_progressview) {
    }

    public void setOnFullscreenListener(YouTubePlayer.OnFullscreenListener fullscreenListener) {
        this.fullscreenListener = fullscreenListener;
    }

    public void setOnConfigurationChangedListener(ConfigChangeListener listener) {
        this.configChangeListener = listener;
    }

    /**
     * Returns true for normal and small screen layouts, that is, anything below LARGE.
     */
    private boolean isPhoneLayout() {
        DisplayMetrics metrics=new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
 		return !getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);

    }


    /**
     * On phones in portrait, this adds the custom-layout fullscreen flag before it broadcasts the
     * request for the detail view.
     */
    final void openDetail() {
        if ("phone" == DeviceUtils.getDeviceType(getContext())) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                int controlFlags = getFullscreenControlFlags();
                controlFlags = controlFlags | YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT;
                setFullscreenControlFlags(controlFlags);
            }
        }
        sendPlayerEvent(getContext(), EVENT_SWITCH_DETAIL);
    }

    // Hides the control overlay inside the YouTube fragment's own view tree.
    public void hideDefaultControls() {
        ViewGroup layoutRoot = null;
        if (fragment != null) {
            layoutRoot = (ViewGroup) fragment.getView();
        }
        if (layoutRoot != null) {
            // Finds the controls by child index inside the fragment's own view tree. With four or
            // more children they are child 3; with two or three they are child 2 of child 1. If
            // the tree differs, the catch swallows the failed cast or null access and nothing is
            // hidden.
            ViewGroup bottomBar = (ViewGroup) layoutRoot.getChildAt(0);
            if (bottomBar != null) {
                try {
                    if (bottomBar.getChildCount() >= 4) {
                        View controls = bottomBar.getChildAt(3);
                        if (!keepChildVisible) {
                            controls.setVisibility(GONE);
                        }
                    } else if (bottomBar.getChildCount() >= 2) {
                        View controls = ((ViewGroup) bottomBar.getChildAt(1)).getChildAt(2);
                        if (!keepChildVisible) {
                            controls.setVisibility(GONE);
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
    }

    // Shows the control overlay inside the YouTube fragment's own view tree.
    public void showDefaultControls() {
        ViewGroup layoutRoot = null;
        if (fragment != null) {
            layoutRoot = (ViewGroup) fragment.getView();
        }
        // With the DEFAULT style the fragment's views are not touched.
        if (layoutRoot != null && playerStyle != YouTubePlayer.PlayerStyle.DEFAULT) {
            ViewGroup bottomBar = (ViewGroup) layoutRoot.getChildAt(0);
            if (bottomBar != null) {
                try {

                    // Uses the same index paths as hideDefaultControls. In the four-child case the
                    // bar, the controls and child 2 of the controls are made visible, and the
                    // controls get the shared touch handler.
                    if (bottomBar.getChildCount() >= 4) {
                        View controls = bottomBar.getChildAt(3);
                        controls.setOnTouchListener(touchHandler);
                        controls.setVisibility(VISIBLE);
                        bottomBar.setVisibility(VISIBLE);
                        View progressControls = ((ViewGroup) controls).getChildAt(2);
                        progressControls.setVisibility(VISIBLE);
                    } else if (bottomBar.getChildCount() >= 2) {
                        ViewGroup controls = (ViewGroup) bottomBar.getChildAt(1);
                        ViewGroup progressControls = (ViewGroup) controls.getChildAt(2);
                        progressControls.setVisibility(VISIBLE);
                        View progressLeft = progressControls.getChildAt(2);
                        progressLeft.setVisibility(VISIBLE);


                    }
                } catch (Exception e) {
                }

            }
        }

    }

    public void setOnYoutubePlayerViewClickListener(PlayerProxy.ActionCallback clickListener) {
        this.clickListener2 = clickListener;
    }

    /**
     * This only gates later setControlsVisible(true) calls; it does not change what is currently
     * on screen.
     */
    public void setIsShowPlayerCtrlView(boolean is_show_playerctrl_view) {
        this.showControls = is_show_playerctrl_view;
    }

    /**
     * Drops any drag-seek without calling commitSeek, so the playback position stays where it was.
     */
    public void resetGestures() {
        touchHandler.reset();
        positionBar.hide();
    }

    public void setToucheMode(PlayerTouchHandler.ControlMode mode) {
        touchHandler.setControlMode(mode);
    }

    /**
     * For a 3600000 ms video on a 1080 px wide view, width/4 is 270 and 360000/270 gives 1333. A
     * 600000 ms video has duration/10 of 60000, below 180000, so it uses 180000/270 = 666 instead.
     */
    private void updateSeekStep() {
        int duration = getDurationMillis();
        int screenwidth = getWidth();
        seekStep = duration / 10 / (screenwidth / 4);
        if (duration / 10 < 180000) {
            seekStep = 180000 / (screenwidth / 4);
        }
        if (seekStep == 0) {
            seekStep = 1;
        }
    }

    /**
     * The difference is measured from seekOrigin and the target is clamped to the range 0 to
     * duration. For example, an origin of 5000 with a difference of -8000 gives 0.
     */
    final void adjustSeek(int difference) {
        seekPosition = seekOrigin + difference;
        if (seekPosition < 0) {
            seekPosition = (0);
        } else if (seekPosition > getDurationMillis()) {
            seekPosition = (getDurationMillis());
        }
        positionBar.updateProgress(seekPosition);

    }

    /**
     * This must come before adjustSeek and commitSeek in a drag, because it sets both origin and
     * target to the live position and recomputes seekStep.
     */
    final void beginSeek() {
        updateSeekStep();
        seekOrigin = seekPosition = getCurrentPosition();
        positionBar.show(seekPosition, getDurationMillis());
    }

    /**
     * Seeks to the last clamped target. If adjustSeek was never called, that is the position
     * recorded by beginSeek.
     */
    final void commitSeek() {
        player.seekToMillis(seekPosition);
        positionBar.hide();
    }

    final void notifyPlayerClicked() {
        if (clickListener2 != null) {
            clickListener2.onAction();
        }
    }

    /**
     * Adds the gap between the event's raw screen position and x/y to the current margins, then
     * clamps the result so the window stays inside parentLayout. For example, leftMargin 100 with
     * rawX 450 and x 400 gives 150. In a parent 1080 wide with a window 400 wide, the margin is
     * capped at 680.
     */
    final void onDrag(MotionEvent event, float x, float y) {
        containerWidth = parentLayout.getWidth();
        containerHeight = parentLayout.getHeight();
        int dx = layoutParams.leftMargin + (int) (event.getRawX() - x);
        int dy = layoutParams.topMargin + (int) (event.getRawY() - y);
        if (dx < 0) {
            dx = 0;
        }
        if ((dx + layoutParams.width) > containerWidth) {
            dx = containerWidth - layoutParams.width;
        }
        if (dy < 0) {
            dy = 0;
        }
        if ((dy + layoutParams.height) > containerHeight) {
            dy = containerHeight - layoutParams.height;
        }
        layoutParams.leftMargin = dx;
        layoutParams.topMargin = dy;
        requestLayout();
    }

    /**
     * Scales the current width by actualWidth/actualHeight and takes the height from the
     * smallWidth:smallHeight ratio. It shifts the margins to keep the old center and pulls the
     * window back inside the parent. For example, width 400 with a ratio of 1.2 gives 480, and
     * with a 320×180 small size the height becomes 270 and the left margin moves 40 to the left.
     */
    void fitToAspect(float actualWidth, float actualHeight) {
        containerWidth = parentLayout.getWidth();
        containerHeight = parentLayout.getHeight();
        float sx = 1;
        float sy = 1;
        int x = layoutParams.leftMargin;
        int y = layoutParams.topMargin;
        if (actualWidth >= actualHeight) {
            sy = actualWidth / actualHeight;
            sx = sy;
        } else {
            sx = actualWidth / actualHeight;
            sy = sx;
        }
        int oldWidth = layoutParams.width;
        int oldHeight = layoutParams.height;

        float width = oldWidth * sx;

        float height = smallHeight * width / smallWidth;

              x = x - (int) ((width - oldWidth)) / 2;
        y = y - (int) ((height - oldHeight)) / 2;
        if (x < 0 && width < containerWidth) {
            x = 0;
        }
        if (y < 0 && height < containerHeight) {
            y = 0;
        }
        if (x >= 0 && width < containerWidth && x + width >= containerWidth) {
            x = (int) (containerWidth - width);
        }
        if (y >= 0 && height < containerHeight && y + height >= containerHeight) {
            y = (int) (containerHeight - height);
        }
        // A result larger than the parent or smaller than the minimum is dropped, and the window
        // keeps its old bounds.
        if (width > containerWidth || height > containerHeight) {
            return;
        }
        if (width < minWidth || height < minHeight) {
            return;
        }
        setBounds(x, y, (int) width, (int) height);
    }

    /**
     * Outside VIDEO_DETAIL mode, this posts a ControlsRefreshTask on WallManager to run after
     * about one second.
     */
    public void checkVideoDetail() {
        if (!((BaseYouTubePlayerActivity) getContext()).getMode().equals(BaseYouTubePlayerActivity.PlayerMode.VIDEO_DETAIL)) {
            WallManager.getInstance().postDelayed(new ControlsRefreshTask(this), 1 * 1000);
        }
    }

    /**
     * The fragment is removed and set to null only while the host is not flagged as destroyed.
     */
    public void release() {
        if (player != null) {
            player.release();
        }
        if (!host.isDestroyedFlag()) {
            FragmentTransaction transaction = host.getFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            fragment = null;
        }
    }

    /**
     * Also unregisters the play-list listener added in setupViews and removes this view from
     * parentLayout, undoing what the constructor set up.
     */
    public void releaseAndRemove() {
        release();
        playListManager.removeListener(playListListener);
        parentLayout.removeView(SmallPlayerView.this);
    }

    /**
     * The intent names no target component, so every receiver registered for ACTION_PLAYER_EVENT
     * gets it.
     */
    void sendPlayerEvent(Context context, String eventType) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PLAYER_EVENT, eventType);
        intent.setAction(ACTION_PLAYER_EVENT);
        context.sendBroadcast(intent);
    }

    /**
     * Width and height are raised to the minimum size and then capped at the parent's current
     * size. Because the cap comes last, the parent wins when it is smaller than the minimum. For
     * example, a width of 100 with minWidth 200 in a 1080 px parent is stored as 200.
     */
    public void setBounds(int x,int y,int width,int height)
    {
        if(width<minWidth)
        {
            width = minWidth;
        }
        if(height<minHeight)
        {
            height = minHeight;
        }
        containerWidth = parentLayout.getWidth();
        containerHeight = parentLayout.getHeight();
        if(width>containerWidth)
        {
            width=containerWidth;
        }
        if(height>containerHeight)
        {
            height=containerHeight;
        }
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        layoutParams.width = width;
        layoutParams.height = height;
        if(x<0)
        {
            x=0;
        }
        if(y<0)
        {
            y=0;
        }
        if((x+width)>containerWidth)
        {
            x = containerWidth-width;
        }
        if((y+height)>containerHeight)
        {
            y = containerHeight-height;
        }
        requestLayout();

    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Unlike pause, this calls the player directly, so it requires initialization to have
     * succeeded.
     */
    public void forcePause() {
        player.pause();
    }
}
