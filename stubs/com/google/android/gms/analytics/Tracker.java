// Stand-in for Play Services analytics' Tracker: records every hit sent (HITS) instead of uploading it.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
  public static final List<Map<String, String>> HITS = Collections.synchronizedList(new ArrayList<>());
  private final String trackingId;

  Tracker(String trackingId) {
    this.trackingId = trackingId;
  }

  public void send(Map<String, String> params) {
    Map<String, String> hit = new HashMap<>(params);
    hit.put("&tid", trackingId);
    HITS.add(hit);
  }
}
