package com.zenvatix.component;

import com.google.api.services.youtube.model.Video;

/**
 * A listener that should be implemented by the containing activity, to handle video events.
 */
public interface VideoListener {
  /**
   * Called when a video is selected.
   */
  void onVideoSelected(Video video);
}
