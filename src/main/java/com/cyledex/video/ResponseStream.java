package com.cyledex.video;

import java.util.ArrayList;
import java.util.List;

/**
 * A video page resolved into its playable streams.
 */
public class ResponseStream {
	private String url;
	private String videoId;
	private String thumbnail;
	private String title;
	private int length;
	private List<StreamInfo> streams = new ArrayList<StreamInfo>();

	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getVideoId() { return videoId; }
	public void setVideoId(String videoId) { this.videoId = videoId; }
	public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public void setLength(int length) { this.length = length; }
	public List<StreamInfo> getStreams() { return streams; }
	public void setStreams(List<StreamInfo> streams) { this.streams = streams; }
}
