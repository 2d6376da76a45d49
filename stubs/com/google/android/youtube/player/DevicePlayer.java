// Stand-in for the YouTube app's player behind YouTubePlayer: plays silently for the video's length in
// stubs/data/catalog.json (the catalog the Data API stand-in serves); a video not in it is not playable.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class DevicePlayer implements YouTubePlayer {
  private static Map<String, Integer> durations;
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
    Integer length = durations().get(videoId);
    duration = length == null ? 0 : length;
    base = Math.max(0, Math.min(duration, timeMillis));
    int g = ++gen;
    h.post(() -> { if (g == gen && sl != null) sl.onLoading(); });
    h.post(() -> {
      if (g != gen) return;
      if (length == null) {
        if (sl != null) sl.onError(ErrorReason.NOT_PLAYABLE);
        return;
      }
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

  /** Each catalog video's length in ms (its contentDetails.duration, kept in the catalog in seconds). */
  private static synchronized Map<String, Integer> durations() {
    if (durations != null) return durations;
    durations = new HashMap<>();
    try {
      for (JsonElement v : JsonParser.parseString(Files.readString(Path.of("stubs/data/catalog.json")))
          .getAsJsonObject().getAsJsonArray("videos"))
        durations.put(v.getAsJsonArray().get(0).getAsString(), v.getAsJsonArray().get(4).getAsInt() * 1000);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return durations;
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
