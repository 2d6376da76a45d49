/*
 * Floating mini player that sits on top of a full-screen layer and hosts a YoutubePlayerWrapper.
 * show puts the player into a chromeless, zoom-and-move mode and then waits for a global layout.
 * onGlobalLayout removes its listener, and 300 ms later LayoutRunnable places the video in the
 * bottom-right corner and plays it. Config changes and load starts repeat that wait while the view
 * is showing. A player action toggles between an expanded state with controls and a collapsed
 * state that is playing, and hide resets both flags.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.youtube.player.YouTubePlayer;
import com.cyledex.core.WallManager;
import com.cyledex.mediaplayer.mediaplayerrefactor.a.MediaItem;
import com.cyledex.mediaplayer.mediaplayerrefactor.util.PlayerTouchHandler;
import com.cyledex.res.AppResources;

public class MiniPlayerView extends FrameLayout
        implements ViewTreeObserver.OnGlobalLayoutListener, PlayerProxy.PlayerListener, VideoViewContract {
    private org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger("MiniTVView");


    /**
     * Package-visible, like showing, so that LayoutRunnable can read it. getProxyView always
     * returns this wrapper, and RectAnimationStarter relies on that when it casts.
     */
    YoutubePlayerWrapper videoView = new YoutubePlayerWrapper();
    boolean showing = false;
    private FrameLayout parentLayout;

    public MiniPlayerView(Context context, FrameLayout fullScreenLayer) {

        super(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //add MiniView at the last layer
        fullScreenLayer.addView(this, layoutParams);
        // The view registers itself for load events so that onLoadStart can redo the corner
        // layout.
        videoView.setOnLoadListener(this);
        int w, h;
        // Screens below the LARGE size class use the small dimensions and larger screens use the
        // pad dimensions. The chosen pair becomes the fixed mini size that computeInitRect uses.
        if (isSmallScreen()) {
            w = getResources()
                    .getDimensionPixelSize(AppResources.DimenRes.smalltv_playview_width);
            h = getResources().getDimensionPixelSize(
                    AppResources.DimenRes.smalltv_playview_height);
        } else {
            w = getResources().getDimensionPixelSize(AppResources.DimenRes.smalltv_playview_width_pad);
            h = getResources()
                    .getDimensionPixelSize(
                        AppResources.DimenRes.smalltv_playview_height_pad);
        }
        miniWidth = w;
        miniHeight = h;
        padding = getResources().getDimensionPixelSize(AppResources.DimenRes.npyplayer_smalltv_bg_padding);
        parentLayout = fullScreenLayer;
    }

    @Override
    public PlayerProxy getProxyView() {
        return videoView;
    }

    @Override
    public void show() {
        log.info("MiniTV show");
        showing = true;
        // Clears bit 4 in the control flags mask before the chromeless style is set and the player
        // controls are enabled.
        getProxyView().setControlFlags(getProxyView().getControlFlags() & ~4);
        getProxyView().setShowing(true, padding);
        getProxyView().setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
        // The position is applied only after layout has run, because computeInitRect needs the
        // parent's measured size.
        registerLayoutListener();
        setVisibility(View.VISIBLE);
        getProxyView().setControlMode(PlayerTouchHandler.ControlMode.MODE_ZOOM_AND_MOVE);
        getProxyView().setShowPlayerControls(true);
        // Each show installs a fresh callback, so player actions toggle the expanded state.
        getProxyView().setActionCallback(new ToggleCallback(this));

    }

    @Override
    public void hide() {
        getProxyView().exitFullscreen();
        log.info("hide");
        showing = false;
        setVisibility(View.GONE);
        getProxyView().setShowing(false, 0);
        // Clearing expanded here means the next show starts collapsed.
        expanded = false;
    }

    /**
     * Lifecycle hooks with no work in this view.
     */
    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onConfigChanged(Configuration oldConfig, Configuration newConfig) {
        // Only a visible player is laid out again; a hidden one is positioned on its next show.
        if (showing) {
            log.info("newConfig:" + newConfig);
            registerLayoutListener();
        }

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
    }


    @Override
    public Rect getVideoRect() {
        return videoView.getPlayerBounds();
    }

    @Override
    public void onLoaded(Object source) {

    }

    @Override
    public void onLoadError(Object source, Throwable throwable) {

    }

    @Override
    public void onLoadEnd(Object source) {

    }

    @Override
    public void onLoadStart(Object source) {
        if (showing) {
            registerLayoutListener();
        }
    }

    private void registerLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @SuppressLint("NewApi")
    private void unregisterLayoutListener() {
        ViewTreeObserver o = getViewTreeObserver();
        // removeGlobalOnLayoutListener is the name of the same call before API 16.
        if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.JELLY_BEAN) {
            o.removeOnGlobalLayoutListener(this);
        } else {
            o.removeGlobalOnLayoutListener(this);
        }

    }

    private boolean isSmallScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // The result depends only on the configuration's screen-size class.
        return !getResources().getConfiguration()
                .isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    private boolean expanded = false;
    private int miniWidth;
    private int miniHeight;
    private int padding;

    @Override
    public void onGlobalLayout() {
        // Removing the listener first means each registration is handled on one layout pass only.
        // Positioning then runs 300 ms later through WallManager.
        unregisterLayoutListener();
        WallManager.getInstance().postDelayed(new LayoutRunnable(this),
                300);

    }

    /**
     * Anchors the mini size to the parent's bottom-right corner. With a 1080x1920 parent and a
     * 320x180 mini size, l = 760 and t = 1740, giving the rect (760, 1740, 1080, 1920). Before the
     * parent is measured its size reads 0, so l and t come out negative.
     */
    protected Rect computeInitRect() {
        Rect rect = new Rect();
        int l = parentLayout.getMeasuredWidth() - miniWidth;
        int t = parentLayout.getMeasuredHeight() - miniHeight;
        rect.set(l, t, l + miniWidth, t + miniHeight);
        return rect;
    }

    /**
     * Expanded means paused with the controls visible; collapsing hides the controls first and
     * then plays again.
     */
    final void toggleExpanded() {
        // Expanding also calls exitFullscreen before it shows the controls.
        if (expanded) {
            expanded = false;
            getProxyView().setControlsVisible(expanded);
            getProxyView().play();
        } else {
            expanded = true;
            getProxyView().exitFullscreen();
            getProxyView().setControlsVisible(expanded);
        }
    }

    /**
     * Recomputed on each call, so it follows the parent's current measured size.
     */
    public Rect getInitRect() {
        return computeInitRect();
    }

    /**
     * Runs the player's rect animation with an AnimateToListener. animateBack does the same with
     * an AnimateBackListener and is used by FullscreenTransition.
     */
    public void animateTo(Rect start, Rect end) {
        AnimateToListener listener = new AnimateToListener(this);

        videoView.animateRect(start, end, listener);
    }


    public void animateBack(Rect start, Rect end) {
        AnimateBackListener listener = new AnimateBackListener(this);
        videoView.animateRect(start, end,listener);
    }

    private MediaItem videoInfo;

    public MediaItem getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(MediaItem videoInfo) {
        this.videoInfo = videoInfo;
    }


}
