// Stand-in for the YouTube Android Player API's YouTubePlayer interface.
package com.google.android.youtube.player;

public interface YouTubePlayer {
  int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 8;

  void setManageAudioFocus(boolean manage);
  void addFullscreenControlFlag(int flag);
  void setFullscreenControlFlags(int flags);
  int getFullscreenControlFlags();
  void setPlayerStyle(PlayerStyle style);
  void setPlaybackEventListener(PlaybackEventListener l);
  void setPlayerStateChangeListener(PlayerStateChangeListener l);
  void setOnFullscreenListener(OnFullscreenListener l);
  void loadVideo(String videoId);
  void loadVideo(String videoId, int timeMillis);
  void play();
  void pause();
  boolean isPlaying();
  int getCurrentTimeMillis();
  int getDurationMillis();
  void seekToMillis(int millis);
  void seekRelativeMillis(int millis);
  void setFullscreen(boolean fullscreen);
  void release();

  interface Provider {
    void initialize(String developerKey, OnInitializedListener listener);
  }

  interface OnInitializedListener {
    void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
    void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
  }

  interface OnFullscreenListener {
    void onFullscreen(boolean fullscreen);
  }

  interface PlaybackEventListener {
    void onPlaying();
    void onPaused();
    void onStopped();
    void onBuffering(boolean buffering);
    void onSeekTo(int newPositionMillis);
  }

  interface PlayerStateChangeListener {
    void onLoading();
    void onLoaded(String videoId);
    void onAdStarted();
    void onVideoStarted();
    void onVideoEnded();
    void onError(ErrorReason reason);
  }

  enum PlayerStyle { DEFAULT, CHROMELESS }

  enum ErrorReason {
    EMBEDDING_DISABLED, BLOCKED_FOR_APP, NOT_PLAYABLE, NETWORK_ERROR, UNAUTHORIZED_OVERLAY, PLAYER_VIEW_TOO_SMALL,
    PLAYER_VIEW_NOT_VISIBLE, EMPTY_PLAYLIST, AUTOPLAY_DISABLED, USER_DECLINED_RESTRICTED_CONTENT,
    USER_DECLINED_HIGH_BANDWIDTH, UNEXPECTED_SERVICE_DISCONNECTION, INTERNAL_ERROR, UNKNOWN
  }
}
