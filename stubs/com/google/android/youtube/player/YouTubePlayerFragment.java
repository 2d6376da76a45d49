// Stand-in for the YouTube Android Player API's YouTubePlayerFragment: a black view that hands over a DevicePlayer.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
  private YouTubePlayer.OnInitializedListener pending;
  private DevicePlayer player;

  public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
    pending = listener;
    new Handler(Looper.getMainLooper()).post(this::deliver);
  }

  private void deliver() {
    if (pending == null || getView() == null) return;
    YouTubePlayer.OnInitializedListener l = pending;
    pending = null;
    if (player == null) player = new DevicePlayer();
    l.onInitializationSuccess(this, player, false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
    FrameLayout v = new FrameLayout(inflater.getContext());
    v.setBackgroundColor(Color.BLACK);
    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle state) {
    super.onViewCreated(view, state);
    if (pending != null) view.post(this::deliver);
  }

  @Override
  public void onDestroyView() {
    if (player != null) player.release();
    player = null;
    super.onDestroyView();
  }
}
