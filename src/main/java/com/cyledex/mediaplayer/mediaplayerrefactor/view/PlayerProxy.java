/*
 * Player abstraction that views drive without knowing the backing player. T is the media item type
 * passed to load. The nested interfaces carry load events, user actions and size changes back to
 * the caller. MiniPlayerView uses it through YoutubePlayerWrapper.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.view;

import android.animation.Animator;
import android.graphics.Rect;

import com.google.android.youtube.player.YouTubePlayer;
import com.cyledex.mediaplayer.mediaplayerrefactor.util.PlayerTouchHandler;

public interface PlayerProxy<T> {

    void setControlsVisible(boolean visible);

    /**
     * Implementations get left, top, width and height.
     */
    void setRect(int x, int y, int width, int height);


    void load(T mediaItem);

    void stopVideo();

    void release();

    void pause();

    void seekTo(int timeMillis);

    void resetGestures();

    /**
     * MiniPlayerView passes true with its background padding when showing, and false with 0 when
     * hiding.
     */
    void setShowing(boolean expanded, int padding);

    void setPlayerStyle(YouTubePlayer.PlayerStyle playerStyle);

    void seekRelative(int millis);

    void setShowPlayerControls(boolean showing);

    void setControlMode(PlayerTouchHandler.ControlMode currentMode);

    void setFullscreenListener(YouTubePlayer.OnFullscreenListener fullscreenListener);

    void play();

    void exitFullscreen();

    boolean isRunning();

    void resume();

    boolean isPlaying();

    int getCurrentTime();

    void setFullscreen(boolean fullscreen);

    void setActionCallback(ActionCallback actionCallback);

    void setDisplayMode(SizeCallback sizeCallback);

    void setUseProgressView(boolean useProgressView);

    void setConfigChangeListener(SmallPlayerView.ConfigChangeListener configChangeListener);

    /**
     * A bit mask: MiniPlayerView reads it and writes it back with bit 4 cleared.
     */
    void setControlFlags(int flags);

    int getControlFlags();

    int getDuration();

    void animateRect(Rect from, Rect to, Animator.AnimatorListener listener);

	void stopPlayback();

	void onUnbind();

    /**
     * Each load event carries, as P, the media reference it concerns.
     */
    interface PlayerListener<P> {
        void onLoaded(P mediaRef);

        void onLoadError(P mediaRef, Throwable throwable);

        void onLoadStart(P mediaRef);

        void onLoadEnd(P mediaRef);

    }

    interface ActionCallback {
        void onAction();
    }

    interface SizeCallback {
        void onSizeChanged(int width, int height);
    }


	void setOnLoadListener(PlayerListener listener);

}
