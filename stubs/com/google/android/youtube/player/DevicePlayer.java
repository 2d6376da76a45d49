// Stand-in for the YouTube app's player behind YouTubePlayer: plays silently against a duration (DURATIONS, else 3 min).
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DevicePlayer implements YouTubePlayer {
  public static final Map<String, Integer> DURATIONS = new ConcurrentHashMap<>();
  private final Handler h = new Handler(Looper.getMainLooper());
  private final Runnable end = this::end;
  private PlaybackEventListener pl;
  private PlayerStateChangeListener sl;
  private OnFullscreenListener fl;
  private int flags, base, duration, gen;
  private long since;
  private boolean loaded, playing, started, fullscreen;

  public void setManageAudioFocus(boolean manage) {}
  public void addFullscreenControlFlag(int flag) { flags |= flag; }
  public void setFullscreenControlFlags(int f) { flags = f; }
  public int getFullscreenControlFlags() { return flags; }
  public void setPlayerStyle(PlayerStyle style) {}
  public void setPlaybackEventListener(PlaybackEventListener l) { pl = l; }
  public void setPlayerStateChangeListener(PlayerStateChangeListener l) { sl = l; }
  public void setOnFullscreenListener(OnFullscreenListener l) { fl = l; }
  public void loadVideo(String videoId) { loadVideo(videoId, 0); }

  public void loadVideo(String videoId, int timeMillis) {
    playing = loaded = started = false;
    h.removeCallbacks(end);
    duration = DURATIONS.getOrDefault(videoId, 180_000);
    base = Math.max(0, Math.min(duration, timeMillis));
    int g = ++gen;
    h.post(() -> { if (g == gen && sl != null) sl.onLoading(); });
    h.post(() -> {
      if (g != gen) return;
      loaded = true;
      if (sl != null) sl.onLoaded(videoId);
      play();
    });
  }

  public void play() {
    if (!loaded || playing) return;
    if (base >= duration) base = 0;
    playing = true;
    schedule();
    boolean first = !started;
    started = true;
    h.post(() -> {
      if (first && sl != null) sl.onVideoStarted();
      if (pl != null) pl.onPlaying();
    });
  }

  public void pause() {
    if (!playing) return;
    base = getCurrentTimeMillis();
    playing = false;
    h.removeCallbacks(end);
    h.post(() -> { if (pl != null) pl.onPaused(); });
  }

  public boolean isPlaying() { return playing; }

  public int getCurrentTimeMillis() {
    return playing ? (int) Math.min(duration, base + SystemClock.uptimeMillis() - since) : base;
  }

  public int getDurationMillis() { return loaded ? duration : 0; }

  public void seekToMillis(int millis) {
    base = Math.max(0, Math.min(duration, millis));
    schedule();
    h.post(() -> { if (pl != null) pl.onSeekTo(base); });
  }

  public void seekRelativeMillis(int millis) { seekToMillis(getCurrentTimeMillis() + millis); }

  public void setFullscreen(boolean f) {
    if (f == fullscreen) return;
    fullscreen = f;
    h.post(() -> { if (fl != null) fl.onFullscreen(f); });
  }

  public void release() {
    h.removeCallbacksAndMessages(null);
    playing = loaded = false;
    pl = null;
    sl = null;
    fl = null;
  }

  private void schedule() {
    h.removeCallbacks(end);
    if (!playing) return;
    since = SystemClock.uptimeMillis();
    h.postDelayed(end, duration - base);
  }

  private void end() {
    base = duration;
    playing = false;
    if (pl != null) pl.onStopped();
    if (sl != null) sl.onVideoEnded();
  }
}
