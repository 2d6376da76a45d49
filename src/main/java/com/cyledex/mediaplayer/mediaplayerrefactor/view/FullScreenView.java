/*
 * Hosts a full-screen video player laid over the activity's root layout, with a custom action bar,
 * slide-in panels, a rotation lock, and battery and clock readouts. show() sets the window's
 * full-screen flags, configures the player proxy and waits for one global layout pass, which sizes
 * the player to the fragment area and starts playback. hide() undoes this and removes every panel.
 * Small listener classes keep a back-reference and share this class's package-visible fields. To
 * leave full screen, lastEventType is stored and the proxy is asked to drop full screen;
 * FullscreenStateListener then broadcasts that event. The constructor runs initViews, which
 * creates the panels and orientation listener that show depends on.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.b.PlayerController;
import com.cyledex.mediaplayer.mediaplayerrefactor.util.BrightnessUtil;
import com.cyledex.mediaplayer.mediaplayerrefactor.util.PlayerTouchHandler;
import com.cyledex.res.AppResources;

public class FullScreenView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener,
        PlayerProxy.PlayerListener, VideoViewContract {

    static final org.apache.log4j.Logger LOGGER = org.apache.log4j.Logger
            .getLogger("FullScreenView");
    /**
     * Preference key; when it is absent, this counts as the first full-screen show and the tip is
     * shown once.
     */
    public static final String KEY_IS_FIRST_SHOW_FULLSCREEN = "key_is_first_show_fullscreen";
    /**
     * Youtube Video Player Proxy Class
     */
    private YoutubePlayerWrapper proxyView;
    // A listener to be informed on changes to the video playlist.
    private PlayerController.PlayerListener playListListener;
    // The playlist.
    PlayerController playListService;

    private OrientationListener orientationListener;

    /**
     * Static, so every instance shares it: it holds the requested orientation saved when the
     * rotation lock turns on and restores it when the lock turns off.
     */
    public static int savedOrientation;
    /**
     * True while the rotation lock pins the current orientation; it also decides which lock icon
     * is shown.
     */
    private boolean orientationLocked = false;
    /**
     * Set by the first lock toggle and cleared in hideFullscreenControls; until it is set,
     * OrientationListener leaves orientation requests alone.
     */
    private boolean screenLockArmed = false;

    // 背景View
    private View fullscreenView;

    private View youtubeFragmentView;
    private LayoutInflater inflater;

    //Views in the action bar.
    LinearLayout actionBarView;
    TextView titleText;
    TextView timeText;
    private View listButton;
    private View clockButton;
    private View otherSettingButton;
    private ProgressBar batteryBar;
    private ImageView screenLockIcon;
    View batteryStatusIcon;

    //Popup panels for controlling video playback.
    FullScreenPlayList sidePanel;
    OtherSettingsView listPopup;
    SleepTimerView clockPopup;
    BottomController bottomController;

    //Tip shown the first time the full-screen view is shown.
    TipView fullScreenTip;

    private PreferenceStore preferenceService;
    ActionBar actionBar;
    private MediaItem videoInfo;

    /**
     * Event to broadcast when the player leaves full screen. It is reset to null on every show, so
     * a leave the user did not start reports a switch to detail.
     */
    String lastEventType;
    /**
     * The activity's window decor view, captured in initViews; FullScreenHideListener reads its UI
     * visibility.
     */
    View decorView;
    // Video proxy View からfullsreenかどうか
    boolean fullscreenShowing = false;


    @Override
    public PlayerProxy getProxyView() {
        return proxyView;
    }

    public FullScreenView(Context context, FrameLayout rootView) {
        super(context);
        preferenceService = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
        playListService = (PlayerController) WallManager.getInstance().getService("SERVICE_PLAY_LIST");
        // Attaches itself to the given root at full size, so it covers the activity content while
        // visible.
        rootView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        proxyView = new YoutubePlayerWrapper();
        // The proxy's load callbacks come back through onLoadStart and the other on-load methods
        // further down.
        proxyView.setOnLoadListener(this);
        playListListener = new PlayListChangeListener(this);
        sidePanel = new FullScreenPlayList(context);

        // Runs after proxyView is created, because the bottom controller is built with it.
        initViews();
    }


    @Override
    public void show() {
        LOGGER.info("fullsreen show");
        // viewの表示
        fullscreenShowing = true;
        // Cleared so an event left over from the previous session is not broadcast.
        lastEventType = null;
        setVisibility(View.VISIBLE);
        setFullscreenFlags(true);
        // Playback starts in onGlobalLayout once the view has been measured; the proxy settings
        // below are applied before that pass runs.
        registerLayoutListener();
        // Video proxy View の動作
        getProxyView().setUseProgressView(true);
        getProxyView().setControlMode(PlayerTouchHandler.ControlMode.MODE_CTRL_SBP);
        getProxyView().setShowPlayerControls(false);
        getProxyView().setControlsVisible(false);
        getProxyView().setActionCallback(new FullScreenHideListener(this));

        setupActionBar();

        LOGGER.info("sp.getBoolean(KEY_IS_FIRST_SHOW_FULLSCREEN,true):" + preferenceService.getBooleanOrDefault(KEY_IS_FIRST_SHOW_FULLSCREEN, true));
        // The default of true marks the first show. The flag is stored as false right away, so the
        // tip appears only once per stored preference.
        if (preferenceService.getBooleanOrDefault(KEY_IS_FIRST_SHOW_FULLSCREEN, true)) {
            preferenceService.putBoolean(KEY_IS_FIRST_SHOW_FULLSCREEN, false);
            // The tip view is reused across shows and detached again in hide.
            if (fullScreenTip == null) {
                fullScreenTip = new TipView(getContext());
            }
            fullScreenTip.attach();
        }

        int brightness = BrightnessUtil.getSystemBrightness(getContext());
        BrightnessUtil.setBrightness(getContext(), brightness);
        LOGGER.info("systemCurrentBrightness:" + brightness);
        // Device rotation is tracked only while full screen is showing; hide disables it.
        orientationListener.enable();
        // 全画面Listener登録
        playListService.addListener(playListListener);
    }

    @Override
    public void hide() {
        // The proxy is asked to leave full screen before setFullscreenFlags(false) clears the
        // window flags and removes the fullscreen listener.
        getProxyView().exitFullscreen();
        LOGGER.info("fullsreen hide");
        // viewの非表示
        fullscreenShowing = false;
        setVisibility(View.GONE);
        // Exit 動作
        setFullscreenFlags(false);
        getProxyView().setUseProgressView(false);
        hideFullscreenControls();
        if (fullScreenTip != null) {
            fullScreenTip.detach();
        }
        orientationListener.disable();
        // 全画面Listener登録解除
        playListService.removeListener(playListListener);
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
        // Removes all four panels, the same removals hide performs through hideFullscreenControls.
        sidePanel.remove();
        listPopup.remove();
        clockPopup.remove();
        bottomController.remove();
    }

    @Override
    public void onConfigChanged(Configuration oldConfig, Configuration newConfig) {
    }


    /**
     * Back closes the topmost open panel first; with none open it marks a minimize and leaves
     * full screen. Consumed whenever full screen is showing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // 帰るキー
        if (keyCode == KeyEvent.KEYCODE_BACK && fullscreenShowing) {
            if (listPopup.isShowing()) {
                listPopup.hide();
            } else if (clockPopup.isShowing()) {
                clockPopup.hide();
            } else if (sidePanel.isShowing()) {
                sidePanel.hide();
            } else {
                lastEventType = "player_event_type_switchminimize";
                getProxyView().setFullscreen(false);
                LOGGER.info("onKeyDown:true");
            }
            // Returning true reports the key as handled whenever full screen shows, including when
            // it only closed a panel.
            ret = true;
        }
        return ret;
    }

    public void handleState(YoutubePlayerWrapper state) {
    }

    private void registerLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @SuppressLint("NewApi")
    private void unregisterLayoutListener() {
        ViewTreeObserver observer = getViewTreeObserver();
        // removeOnGlobalLayoutListener exists from API 16; earlier versions have only the older
        // removeGlobalOnLayoutListener spelling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            observer.removeOnGlobalLayoutListener(this);
        } else {
            observer.removeGlobalOnLayoutListener(this);
        }
    }

    public void handleStateError(YoutubePlayerWrapper state, Throwable error) {
    }

    public void handleStateExit(YoutubePlayerWrapper state) {
    }

    //If the full-screen view is showing, register the layout listener again.
    public void restoreState(YoutubePlayerWrapper state) {
        // A reload that starts while full screen shows re-arms the one-shot layout listener, so
        // the player is resized and playback restarts after the next layout.
        if (fullscreenShowing) {
            registerLayoutListener();
        }
    }

    @Override
    public void onGlobalLayout() {
        // Measured size of the fragment area, read after layout has run.
        int fragmentWidth = youtubeFragmentView.getMeasuredWidth();
        int fragmentHeight = youtubeFragmentView.getMeasuredHeight();
        // Fit the player to the fragment area, then start playback once.
        proxyView.setRect(0, 0, fragmentWidth, fragmentHeight);
        getProxyView().play();
        // Removed after one call so later layout passes do not call play again; show and
        // restoreState register it anew.
        unregisterLayoutListener();
    }

    /**
     * Pause the FullScreenView.
     */
    @Override
    public void onPause() {
        // Pauses playback and hides every panel together with the bottom controller.
        getProxyView().pause();
        sidePanel.hide();
        clockPopup.hide();
        listPopup.hide();
        bottomController.hide();
    }

    @Override
    public void onResume() {
        getProxyView().resume();
    }

    @Override
    public Rect getVideoRect() {
        return proxyView.getPlayerBounds();
    }

    public void resetClock() {
        clockPopup.reset();
    }

    private void initViews() {
        // The context must be an Activity; its decor view, window and action bar are used
        // throughout this class.
        decorView = ((Activity) getContext()).getWindow().getDecorView();
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fullscreenView = inflater.inflate(AppResources.LayoutRes.npyplayer_view_npyoutubeplayer_fulltv,
                null);

        // Only the full-screen layout becomes a child of this frame. The action bar layout is
        // installed into the activity's action bar by setupActionBar.
        addView(fullscreenView);

        youtubeFragmentView = fullscreenView.findViewById(AppResources.IdRes.youtube_fragment_full_id);
        actionBarView = (LinearLayout) inflater.inflate(
                AppResources.LayoutRes.npyplayer_view_actionbar_npyoutubeplayer_fulltv, null);
        titleText = (TextView) actionBarView.findViewById(AppResources.IdRes.tv_name);
        listButton = actionBarView.findViewById(AppResources.IdRes.iv_list);
        clockButton = actionBarView.findViewById(AppResources.IdRes.iv_clock);
        otherSettingButton = actionBarView.findViewById(AppResources.IdRes.iv_other_setting);
        batteryBar = (ProgressBar) actionBarView.findViewById(AppResources.IdRes.pb_battery);
        batteryStatusIcon = actionBarView.findViewById(AppResources.IdRes.iv_battery_status);
        timeText = (TextView) actionBarView.findViewById(AppResources.IdRes.tv_time);
        screenLockIcon = (ImageView) actionBarView.findViewById(AppResources.IdRes.iv_screen_lock);

        // All action bar buttons share one listener that dispatches by view id.
        titleText.setOnClickListener(clickListener);
        listButton.setOnClickListener(clickListener);
        clockButton.setOnClickListener(clickListener);
        otherSettingButton.setOnClickListener(clickListener);

        actionBarView.findViewById(AppResources.IdRes.iv_close).setOnClickListener(clickListener);
        screenLockIcon.setOnClickListener(clickListener);


        listPopup = new OtherSettingsView(getContext());
        clockPopup = new SleepTimerView(getContext());
        bottomController = new BottomController(getContext(), proxyView);
        // Showing and hiding the bottom controller drives the action bar, clock and battery
        // receiver through FullScreenVisibilityListener.
        bottomController.setShowOrHideCallback(showOrHideCallback);

        // When the system bars reappear, the listener opens the bottom controller or dismisses the
        // tip.
        setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        orientationListener = new OrientationListener(getContext());
    }


    private class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Angles are in degrees: within 10 of 0 or 360, or strictly between 170 and 190. For
            // example, 185 matches but 190 does not, 90 and 270 never match, and -1 (unknown)
            // never matches.
            if (((orientation > 170 && orientation < 190)
                    || (orientation >= 0 && orientation < 10)
                    || (orientation > 350 && orientation <= 360))) {
                // Once the lock has been used and then released, turning the device to its natural
                // orientation or the reverse gives rotation back to the system by clearing the
                // requested orientation.
                if (!orientationLocked && screenLockArmed) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        }

    }

    private void setupActionBar() {
        // Fetched once and kept; hideFullscreenControls and FullScreenVisibilityListener use it
        // later.
        if (actionBar == null) {
            actionBar = ((Activity) getContext()).getActionBar();
        }
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // Replaces the title and home display with the custom action bar at full size, over a
        // transparent background.
        actionBar.setCustomView(actionBarView, params);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setBackgroundDrawable(getResources().getDrawable(AppResources.ColorRes.transparent));
        actionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * Field initializers run before the constructor body, so this listener exists when initViews
     * attaches it, even though it is declared below the constructor.
     */
    private OnClickListener clickListener = new ControlClickListener2(this);

    /**
     * The same ordering applies: it is created before initViews hands it to the bottom controller.
     */
    public BottomController.ShowOrHideCallback showOrHideCallback = new FullScreenVisibilityListener(this);

    /**
     * Releases any rotation lock, closes every panel and resets the player gestures so the next
     * show starts from a clean state.
     */
    private void hideFullscreenControls() {
        // Disarms OrientationListener so rotation is not reset until the lock is used again.
        screenLockArmed = false;
        // Only a held lock needs releasing; the icon returns to the unlocked image.
        if (orientationLocked) {
            orientationLocked = false;
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            screenLockIcon.setImageResource(AppResources.DrawableRes.npyplayer_icon_screen_notlock);
        }
        if (actionBar != null) {
            actionBar.hide();
        }
        sidePanel.remove();
        bottomController.remove();
        clockPopup.remove();
        listPopup.remove();
        getProxyView().resetGestures();
    }


    final void updateBattery() {
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver registers nothing and returns the last sticky battery broadcast,
        // so this reads the current state at once.
        Intent batteryStatus = getContext().registerReceiver(null, iFilter);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        // How are we charging?
        if (isCharging) {
            batteryStatusIcon.setVisibility(View.VISIBLE);
        } else {
            batteryStatusIcon.setVisibility(View.GONE);
        }

        // The level goes straight to the bar, or -1 when the extra is missing; a level of 42 sets
        // progress 42, against the bar's maximum from its layout.
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        batteryBar.setProgress(level);
    }

    /**
     * Created with the view; FullScreenVisibilityListener registers and unregisters it as the
     * controls show and hide.
     */
    BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

    @Override
    public void onLoaded(Object state) {
        // Proxy load callbacks are forwarded to typed handlers; of these, only onLoadStart does
        // any work.
        handleState((YoutubePlayerWrapper) state);
    }

    @Override
    public void onLoadError(Object state, Throwable error) {
        handleStateError((YoutubePlayerWrapper) state, error);

    }

    @Override
    public void onLoadStart(Object state) {
        restoreState((YoutubePlayerWrapper) state);

    }

    @Override
    public void onLoadEnd(Object state) {
        handleStateExit((YoutubePlayerWrapper) state);

    }


    /**
     * Broadcast with a fixed action; the extra carries the event type, for example
     * PLAYER_EVENT_TYPE_CLOSE or the stored lastEventType.
     */
    void sendPlayerEvent(String eventKey) {
        Intent intent = new Intent();
        intent.putExtra("player_event_key", eventKey);
        intent.setAction("com.npyoutubeplayer.playerevent");
        getContext().sendBroadcast(intent);
    }


    /**
     * ステータスバーを表示するかしないかのメソッド
     *
     * @param enabled ステータスバー表示
     */
    public void setFullscreenFlags(boolean enabled) {
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        if (enabled) {
            // FLAG_FULLSCREEN is set on the attributes, which are then applied back to the window;
            // the two added flags let the layout extend past the screen decorations.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            ((Activity) getContext()).getWindow().setAttributes(lp);
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
            // While this listener is installed, the proxy's report of leaving full screen sends
            // lastEventType.
            getProxyView().setFullscreenListener(new FullscreenStateListener(this));
        } else {
            // Clears the full-screen and no-limits flags and detaches the fullscreen listener.
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((Activity) getContext()).getWindow().setAttributes(lp);
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getProxyView().setFullscreenListener(null);
        }
    }

    @SuppressLint("InlinedApi")
    final void toggleScreenLock() {
        // Arms OrientationListener from the first toggle onward.
        screenLockArmed = true;
        // Each tap flips the lock: unlocking restores the saved request, and locking saves the
        // current one.
        if (orientationLocked) {
            orientationLocked = false;
            screenLockIcon.setImageResource(AppResources.DrawableRes.npyplayer_icon_screen_notlock);
            ((Activity) getContext()).setRequestedOrientation(savedOrientation);
        } else {
            orientationLocked = true;
            savedOrientation = ((Activity) getContext()).getRequestedOrientation();
            LOGGER.info("systemOrientation:" + savedOrientation);
            screenLockIcon.setImageResource(AppResources.DrawableRes.npyplayer_icon_screen_locked);
            // SCREEN_ORIENTATION_LOCKED exists from API 18. Older versions pin whichever of
            // landscape or portrait the configuration reports, and any other value leaves the
            // request unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            } else {
                if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                LOGGER.info("after systemOrientation:" + ((Activity) getContext()).getRequestedOrientation());
            }
        }
    }

    public MediaItem getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(MediaItem videoInfo) {
        this.videoInfo = videoInfo;
        // The title shows the item's path; PlayListChangeListener updates it when the playlist
        // index changes.
        titleText.setText(videoInfo.getPath());
    }


}
