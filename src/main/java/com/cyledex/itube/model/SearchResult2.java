package com.cyledex.itube.model;

import android.os.Bundle;

import com.google.api.services.youtube.model.Video;

import java.util.List;

/**
 * Carries one page of search output: video results, track summaries, a position and extra values;
 * every field starts as null or 0.
 */
public class SearchResult2 {

    private Bundle extras;
      /**
	 * @return the extras
	 */
	public Bundle getExtras() {
		return extras;
	}

	/**
	 * @param extras the extras to set
	 */
	public void setExtras(Bundle extras) {
		this.extras = extras;
	}

	private List<TrackInfo> tracks;

  /**
   * Its meaning is set by callers; this class only stores it.
   */
  private int position;


    public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

    private List<Video> videos;

    /**
	 * @return the videos
	 */
	public List<Video> getVideos() {
		return videos;
	}

	/**
	 * @param videos the videos to set
	 */
	public void setVideos(List<Video> videos) {
		this.videos = videos;
	}

	public List<TrackInfo> getTracks() {
		return tracks;
	}

	public void setTracks(List<TrackInfo> tracks) {
		this.tracks = tracks;
	}
}
